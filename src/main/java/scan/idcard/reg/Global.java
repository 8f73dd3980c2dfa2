/*
 * Holds the static settings, paths and resources shared between the Common facade and the capture
 * and recognition screens. The fields start with the default values shown here, and Common's
 * setters overwrite them before a capture. The storage paths are built from the external storage
 * directory when the class loads.
 */
package scan.idcard.reg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera.Parameters;
import android.os.Environment;
import android.util.Log;

public class Global {
	public static final String SPACE = " ";
	public static final String TAB = SPACE + SPACE + SPACE + SPACE;
	public static final String FSPACE = SPACE + SPACE;
	/**
	 * This is evaluated once at class load, so any later change to the storage location is not
	 * seen.
	 */
	protected static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	protected static final String DATA_FOLDER = SDCARD_ROOT_PATH +"/mini/font";
	protected static final String IMAGE_FOLDER = SDCARD_ROOT_PATH +"/vendor/camera";
	public static String LIB_FOLDER = "/data/data/com.vendor.cumini/lib/";
	protected static String myImageDir = SDCARD_ROOT_PATH + "/test";
	protected static String myImageName = "test.jpg";
	/**
	 * This is built once from the defaults; Mini_camera_play later overwrites both the file and
	 * the folder, but myImageName keeps its default.
	 */
	protected static String myImageFile = myImageDir + "/" + myImageName;
	protected static String myTipInfo ="请将身份证放入红框内后拍照！";
	protected static int myTipInfoSize = 20;
	protected static int myTipInfoColor = Color.BLUE;
	protected static int mMyButtonSize = 100;
	protected static String mDefaultBmp = "/default_background_66.png";
	protected static String mPressedBmp = "/pressed_background_66.png";
	protected static String mCameraBmp  = "/camera_66.png";
	protected static boolean mAudioSw = true;
	protected static String mAudioInfo ="Close";
	protected static int mAudioInfoSize = 20;
	protected static int mAudioInfoColor = Color.BLACK;
	protected static String myExitInfo ="Exit";
	protected static int myExitInfoSize = 20;
	protected static int myExitInfoColor = Color.BLACK;
	protected static String mTakeInfo ="重新拍照";
	protected static int mTakeInfoSize = 15;
	protected static int mTakeInfoColor = Color.BLACK;
	protected static String mTakeOkInfo ="拍照完成";
	protected static int mTakeOkInfoSize = 15;
	protected static int mTakeOkInfoColor = Color.BLACK;
	protected static int gTerminalType = 0;
	/**
	 * Mini_camera_ratio replaces these values only with widths of at least 640.
	 */
	protected static int gRatioX = 1280;
	protected static int gRatioY = 1024;
	protected static int gCompress = 80;
	protected static String mFlashMode = Parameters.FLASH_MODE_OFF;
	protected static String mFocusMode = Parameters.FOCUS_MODE_AUTO;
	protected static boolean mBlurDetection = false;
	/**
	 * Holds 0..2, mapped from blur levels 1..3 by setBlurDetectLevel.
	 */
	protected static int mImageCheckingLevel = 0;
	protected static Bitmap gProcBmp = null;
	protected static boolean gInitLibDirOk = false;
	protected static long gSnapPhotoStart = 0;
	protected static int gDisplayOrientation = 0;
	protected static int mWidth = 0;
	protected static int mHeight = 0;
	
	/**
	 * Requests a collection and then sleeps 100 ms to give the collector time; an interrupt is
	 * only logged.
	 */
	public static void causeGc(){
		try
		{
			System.gc();
			Thread.sleep(100);
		}
		catch (InterruptedException ex)
		{
			Log.e("InterruptedException", ex.getMessage());
		}
	}
	
	/**
	 * Returns the bitmap folder under external storage, the same folder isAllFileOk checks, not
	 * LIB_FOLDER.
	 */
	public static String getLibDir(){
		return DATA_FOLDER;
	}
}
