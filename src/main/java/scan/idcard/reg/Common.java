/*
 * Acts as a singleton facade that configures an ID-card capture and recognition flow through
 * static Global settings, then runs blocking capture and recognition calls. Mini_camera_play
 * starts the BIDC screen and waits on m_photoReady until a result code is left in m_takeok.
 * Mini_pic_ana either recognizes the image file directly when m_idcardtf is set, or starts
 * ARecognise and waits on m_ocrPermit before recognizing. Static fields carry the hand-off state
 * between these calls and the screens. init must run first, because Mini_camera_play refuses to
 * run until it has and the stored Context is used to start the screens.
 */
package scan.idcard.reg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Common {
	/**
	 * Only the first init after class load or after deinit stores a context, so later init calls
	 * keep the earlier one.
	 */
	private static Context m_context = null;
	private static byte m_initok = 0;
	/**
	 * Holds the result code of the current capture: it is cleared to 0 before the screen starts, 1
	 * means taken, and 2 counts as a failure that becomes -2 only when m_idcardtf is set.
	 */
	protected static byte m_takeok = 0;
	/**
	 * Starts with zero permits, so acquire blocks until some other code releases one.
	 */
	protected static Semaphore m_photoReady = new Semaphore(0);
	protected static Handler m_handler = null;
	protected static Semaphore m_ocrPermit = new Semaphore(0);
	/**
	 * Starts at -1 and is set to 0 by resetOcrPermit; a value of 1 seen after recognition makes
	 * startOcr drop the result and reset it to 0.
	 */
	protected static byte m_ocrCancel = -1;
	protected static boolean m_idcardtf = false;
	protected static String m_filePath = null;

	private static Common m_common = new Common();

	/**
	 * Reads the whole file into one array, returning null for files longer than int range, on
	 * early end of stream, or on any exception; the stream is closed in finally on every path.
	 */
	private byte[] getBytesFromFile(File f) {
		byte[] b = null;
		InputStream i = null;

		try {
			if (f.length() > Integer.MAX_VALUE) {
				return null;
			}

			i = new FileInputStream(f);
			b = new byte[(int) f.length()];
			int offset = 0;
			int readRet = 0;

			while (offset < b.length) {
				// read may fill only part of the array, so the loop resumes at offset: for a
				// 1000-byte file, reads of 600 and then 400 move offset 0→600→1000 and end the
				// loop, while -1 before the array is full gives null.
				if ((readRet = i.read(b, offset, b.length - offset)) >= 0) {
					offset += readRet;
				} else {
					b = null;
					return null;
				}
			}

			return b;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (i != null) {
					i.close();
				}
			} catch (Exception e) {
			}
		}

	}

	private Common() {

	}

	public static Common getInstance() {
		return m_common;

	}

	/**
	 * Mode 0 selects off, 1 on, and any other value auto.
	 */
	public void setFlashMode(int mode) {
		if (mode == 0)
			Global.mFlashMode = Parameters.FLASH_MODE_OFF;
		else if (mode == 1)
			Global.mFlashMode = Parameters.FLASH_MODE_ON;
		else
			Global.mFlashMode = Parameters.FLASH_MODE_AUTO;
	}

	/**
	 * Mode 0 selects macro, 1 fixed, 2 infinity, and any other value auto.
	 */
	public void setFocusMode(int mode) {
		if (mode == 0)
			Global.mFocusMode = Parameters.FOCUS_MODE_MACRO;
		else if (mode == 1)
			Global.mFocusMode = Parameters.FOCUS_MODE_FIXED;
		else if (mode == 2)
			Global.mFocusMode = Parameters.FOCUS_MODE_INFINITY;
		else
			Global.mFocusMode = Parameters.FOCUS_MODE_AUTO;
	}

	/**
	 * The level is clamped to 0..3 and stored shifted down by one: 5 becomes 3 and stores checking
	 * level 2, 1 stores 0, and -1 becomes 0, which turns detection off.
	 */
	public void setBlurDetectLevel(int level) {// 0:no detection 1-3:checking level
		if (level < 0) {
			level = 0;
		}

		if (level > 3) {
			level = 3;
		}

		if (level == 0) {
			Global.mBlurDetection = false;
		} else {
			Global.mBlurDetection = true;

			Global.mImageCheckingLevel = level - 1;
		}
	}

	public void setTipInfo(String myTipInfo, int myTipInfoSize,
			int myTipInfoColor) {
		Global.myTipInfo = myTipInfo;
		Global.myTipInfoSize = myTipInfoSize;
		Global.myTipInfoColor = myTipInfoColor;
	}

	public void setTipInfo(String myTipInfo) {
		setTipInfo(myTipInfo, 20, Color.BLUE);
	}

	public void setTakeAgainInfo(String mTakeInfo, int mTakeInfoSize,
			int mTakeInfoColor) {
		Global.mTakeInfo = mTakeInfo;
		Global.mTakeInfoSize = mTakeInfoSize;
		Global.mTakeInfoColor = mTakeInfoColor;
	}

	public void setTakeOkInfo(String mTakeOkInfo, int mTakeOkInfoSize,
			int mTakeOkInfoColor) {
		Global.mTakeOkInfo = mTakeOkInfo;
		Global.mTakeOkInfoSize = mTakeOkInfoSize;
		Global.mTakeOkInfoColor = mTakeOkInfoColor;
	}

	public void setExitInfo(String myExitInfo, int myExitInfoSize,
			int myExitInfoColor) {
		Global.myExitInfo = myExitInfo;
		Global.myExitInfoSize = myExitInfoSize;
		Global.myExitInfoColor = myExitInfoColor;
	}

	public void setExitInfo(String myExitInfo) {
		setExitInfo(myExitInfo, 20, Color.BLACK);
	}

	/**
	 * Type 2 selects 40-pixel buttons and the _71 bitmaps, and any other type selects 100 and _66;
	 * isAllFileOk checks these names, so this choice must come before Mini_camera_play.
	 */
	public void setTerminalType(int type) {
		Global.gTerminalType = type;

		System.out.println(" Common: terminal type=" + Global.gTerminalType);

		if (type == 2) {
			Global.mMyButtonSize = 40;
			Global.mDefaultBmp = "/default_background_71.png";
			Global.mPressedBmp = "/pressed_background_71.png";
			Global.mCameraBmp = "/camera_71.png";
		} else {
			// 默认
			Global.mMyButtonSize = 100;
			Global.mDefaultBmp = "/default_background_66.png";
			Global.mPressedBmp = "/pressed_background_66.png";
			Global.mCameraBmp = "/camera_66.png";
		}
	}

	public void initLibDir(String libDir) {
		Global.LIB_FOLDER = libDir;

		Global.gInitLibDirOk = true;
	}

	public void setDisplayOrientation(int orientation) {
		Global.gDisplayOrientation = orientation;
	}

	/**
	 * Drains permits left over from earlier captures; a zero-timeout tryAcquire returns false once
	 * none remain, which ends the loop.
	 */
	private void resetPhotoReady() {
		try {
			while (m_photoReady.tryAcquire(0, TimeUnit.MILLISECONDS)) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Widths under 640 return -1 and leave the stored ratio unchanged, while y is not checked:
	 * (320, 240) gives -1, and (1280, 720) stores both values and gives 1.
	 */
	public int Mini_camera_ratio(int x, int y) {
		if (x < 640) {
			return -1;
		}

		Global.gRatioX = x;
		Global.gRatioY = y;

		return 1;
	}

	/**
	 * Besides draining leftover permits, this sets the cancel flag to 0 so that a cancel from an
	 * earlier run does not discard the next result.
	 */
	private void resetOcrPermit() {
		try {
			while (m_ocrPermit.tryAcquire(0, TimeUnit.MILLISECONDS)) {
			}

			m_ocrCancel = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isAllFileOk() {
		if (!new File(Global.DATA_FOLDER + Global.mCameraBmp).exists()) {
			return false;
		}

		if (!new File(Global.DATA_FOLDER + Global.mDefaultBmp).exists()) {
			return false;
		}

		if (!new File(Global.DATA_FOLDER + Global.mPressedBmp).exists()) {
			return false;
		}

		return true;
	}

	/**
	 * Returns 1 when the picture was taken, -2 when the card was not found in no-UI mode, and -1
	 * on any other failure.
	 */
	public int Mini_camera_play(byte[] path, byte[] audiopath,
			int[] audiopathlen) {
		System.out.println(" Common: Mini_camera_play calling...");

		if (m_initok == 0) {
			System.out.println(" Common: please init first...");
			return -1;
		}

		if (path == null) {
			System.out.println(" Common: file path is null...");
			return -1;
		}

		if (!isAllFileOk()) {
			System.out.println(" Common: lost pic file...");
			return -1;
		}

		BidcLayout.mPhotoFlag = false;

		try {
			// The path bytes are decoded as GBK; the parent directory is stored as the capture
			// folder.
			Global.myImageFile = new String(path, "GBK");

			File f = new File(Global.myImageFile);

			if (f.isDirectory()) {
				System.out.println(" Common: pic path illegal...");
				return -1;
			}

			Global.myImageDir = f.getParent();

			System.out.println(" Common: 拍照文件夹为" + Global.myImageDir);
			System.out.println(" Common: 拍照文件为" + Global.myImageFile);
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println(" Common: analyse pic path fail...");

			return -1;
		}

		try {
			// The flag is cleared and stale permits are drained before the screen starts, so only a
			// result posted for this capture ends the wait.
			m_takeok = 0;

			resetPhotoReady();

			Intent i = new Intent(m_context, BIDC.class);

			m_context.startActivity(i);

			// Blocks the calling thread with no timeout until a permit is released for this
			// capture.
			m_photoReady.acquire();

			if (m_takeok == 1) {
				System.out.println(" Common: take picture ok...");

				return 1;
			} else if (m_takeok == 2) {
				if (m_idcardtf) {
					System.out.println(" Common: find idcard fail...");

					return -2;
				}
			}

			System.out.println(" Common: take picture fail...");

			return -1;
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println(" Common: take picture fail, exception!!!");

			return -1;
		}
	}

	/**
	 * A null path reuses the last capture file, and so does a path that fails to decode. result
	 * must hold the whole encoded text, because arraycopy throws otherwise and that exception is
	 * not caught here.
	 */
	public int Mini_pic_ana(byte[] path, byte[] license, int license_len,
			byte[] result, int[] result_len) {
		m_filePath = Global.myImageFile;

		if (path != null) {
			try {
				m_filePath = new String(path, "GBK");
			} catch (UnsupportedEncodingException e) {
				System.out.println("\r\n Common: get file path fail \r\n");
			}
		}

		System.out.println(m_filePath);

		if (!new File(m_filePath).exists()) {
			System.out.println("Common: file not exist...");

			return -1;
		}

		try {
			Bizcard biz = null;

			resetOcrPermit();
			if (m_idcardtf) {
				biz = startOcrWithNoUI();
			} else {
				Intent i = new Intent(m_context, ARecognise.class);

				m_context.startActivity(i);

				biz = startOcr();
			}

			if (biz == null) {
				// On failure the length is 0 and the first byte is 0, so result needs at least one
				// element.
				result_len[0] = 0;
				result[0] = 0;

				return -1;
			}

			// Builds eight labeled lines, each ending in a newline, in this order: name, ID
			// number, sex, ethnic group, birth date, address, issuing authority and validity
			// period.
			String str = "姓名:" + biz.getBIDC_NAME() + "\n" + "身份证号:"
					+ biz.getBIDC_CARDNO() + "\n" + "性别:" + biz.getBIDC_SEX()
					+ "\n" + "民族:" + biz.getBIDC_FOLK() + "\n" + "出生:"
					+ biz.getBIDC_BIRTHDAY() + "\n" + "住址:"
					+ biz.getBIDC_ADDRESS() + "\n" + "签发机关:"
					+ biz.getBIDC_ISSUE_AUTHORITY() + "\n" + "有效期:"
					+ biz.getBIDC_VALID_PERIOD() + "\n";

			System.out.println(str);

			byte[] b = str.getBytes("GBK");

			result_len[0] = b.length;

			System.arraycopy(b, 0, result, 0, result_len[0]);

			b = null;

			return 1;
		} catch (UnsupportedEncodingException e) {
			System.out.println(" Common: convert string fail...");

			return -1;
		}
	}

	/**
	 * Chooses the path and runs recognition the same way as the array-filling overload, but
	 * returns eight labeled strings in a different order (sex second, ID number sixth) or null.
	 */
	public String[] Mini_pic_ana(byte[] path, byte[] license, int license_len) {
		m_filePath = Global.myImageFile;

		if (path != null) {
			try {
				m_filePath = new String(path, "GBK");
			} catch (UnsupportedEncodingException e) {
				System.out.println("\r\n Common: get file path fail \r\n");
			}
		}

		System.out.println(m_filePath);

		if (!new File(m_filePath).exists()) {
			System.out.println("Common: file not exist...");

			return null;
		}

		Bizcard biz = null;

		resetOcrPermit();
		if (m_idcardtf) {
			biz = startOcrWithNoUI();
		} else {
			Intent i = new Intent(m_context, ARecognise.class);

			m_context.startActivity(i);

			biz = startOcr();
		}

		if (biz == null) {
			return null;
		}

		String bidc[] = new String[8];

		bidc[0] = "姓名:" + biz.getBIDC_NAME();
		bidc[1] = "性别:" + biz.getBIDC_SEX();
		bidc[2] = "民族:" + biz.getBIDC_FOLK();
		bidc[3] = "出生:" + biz.getBIDC_BIRTHDAY();
		bidc[4] = "住址:" + biz.getBIDC_ADDRESS();
		bidc[5] = "身份证号:" + biz.getBIDC_CARDNO();
		bidc[6] = "签发机关:" + biz.getBIDC_ISSUE_AUTHORITY();
		bidc[7] = "有效期:" + biz.getBIDC_VALID_PERIOD();

		for (int i = 0; i < bidc.length; i++) {
			System.out.println(bidc[i]);
		}

		return bidc;
	}

	/**
	 * Runs recognition on the calling thread without waiting for a permit and without posting to
	 * m_handler.
	 */
	private Bizcard startOcrWithNoUI() {
		byte[] b = getBytesFromFile(new File(m_filePath));

		if (b == null) {
			return null;
		}

		Bizcard biz = new Bizcard();

		if (OcrAdapter.recognize(b, OcrAdapter.OCR_LAN_CHINESE, OcrAdapter.OCR_CODE_GB, biz,
				m_filePath) != OcrAdapter.RECOG_OK) {
			return null;
		}

		b = null;

		return biz;
	}

	/**
	 * Waits with no timeout for a permit and then recognizes the file. Unless the run was
	 * cancelled, it posts message 1 to m_handler even when recognition failed, so m_handler must
	 * be set before this runs.
	 */
	private Bizcard startOcr() {
		try {
			m_ocrPermit.acquire();
		} catch (InterruptedException e) {
			System.out.println(" Common: acquire ocr permit failed...");
			return null;
		}

		Bizcard bizcard = new Bizcard();

		int res = 0;

		byte[] b = getBytesFromFile(new File(m_filePath));

		if (b == null) {
			return null;
		}

		res = OcrAdapter.recognize(b, OcrAdapter.OCR_LAN_CHINESE, OcrAdapter.OCR_CODE_GB, bizcard,
				m_filePath);
		b = null;

		// Cancel is checked only after recognition finishes, so a cancelled run still takes the
		// full time and posts no message.
		if (m_ocrCancel == 1) {
			m_ocrCancel = 0;

			System.out.println(" Common: recognize canceled...");

			return null;
		}

		Message msg = new Message();

		msg.what = 1;

		Common.m_handler.sendMessage(msg);

		System.out.println(" Common: recognize res=" + res);

		if (res == OcrAdapter.RECOG_OK) {
			return bizcard;
		}
		return null;
	}

	public boolean logoutbyte(byte[] appId, int appId_len) {
		return true;
	}

	public boolean logout(String appId) {
		return true;
	}

	/**
	 * The compression value is stored on every call, and the one-argument form passes 80.
	 */
	public void init(Context context, int compress) {
		Global.gCompress = compress;

		if (m_initok == 0) {
			m_context = context;
			m_initok = 1;
		}
	}

	public void init(Context context) {
		init(context, 80);
	}

	/**
	 * Clearing the flag lets the next init store a new context.
	 */
	public void deinit() {
		m_context = null;
		m_initok = 0;
	}
}
