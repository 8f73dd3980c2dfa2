/*
 * Shows a camera preview on a SurfaceView and takes a single photo on request, reporting every
 * step as an integer message to the Handler given to the constructor. surfaceCreated opens camera
 * 0 and attaches the surface. surfaceChanged stops the preview, applies sizes and modes, and
 * restarts it. requestBcrFocused starts autofocus; the focus callback then takes the picture. The
 * JPEG callback releases the camera, decodes and crops the image into Global.gProcBmp, writes it
 * to Global.myImageFile, and sends message 2. Sizes, timing and the output bitmap are shared with
 * other code through static fields of Global.
 */
package scan.idcard.reg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.PictureCallback;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import slam.ajni.JniCall;

public class CameraView extends SurfaceView implements Callback {

	protected Camera mCamera = null;
	private SurfaceHolder mHolder = null;

	private Handler mBcrFocusHandler = null;
	private RawPictureCallback mRawCallback;
	private JpegBcrPictureCallback mJpegCallback;
	private ShutterCallback mShutterCallback;
	private ErrorCallback mErrorCallback;

	/**
	 * Runs after autofocus finishes and takes the picture whatever the success flag is. A failure
	 * to start the capture releases the camera and sends message 3.
	 */
	private final AutoFocusCallback mBcrFocusCallback = new AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			if (mCamera != null) {
				try {
					mCamera.setErrorCallback(new ErrorCallback() {

								@Override
								public void onError(int error, Camera camera) {
									System.out
											.println("onAutoFocus catch error "
													+ error);
								}
							});
					mCamera.takePicture(mShutterCallback, mRawCallback,
							mJpegCallback);
				} catch (Exception e) {
					e.printStackTrace();
					closeDriver();
					sendBidcMessage(3);
				}
			}
		}
	};

	public CameraView(Context context, Handler handler) {

		super(context);

		mShutterCallback = new ShutterCallback();
		mRawCallback = new RawPictureCallback();
		mJpegCallback = new JpegBcrPictureCallback();

		mBcrFocusHandler = handler;
		try {
			mHolder = getHolder();
			mHolder.addCallback(this);
			// Push-buffer surfaces were required for camera preview on older Android releases. Any
			// failure here is only logged.
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the preview callback, stops the preview and releases the camera. mCamera is set to
	 * null even if one of those calls throws, so later null checks treat the camera as gone.
	 */
	private void closeDriver() {
		try {
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCamera = null;
	}

	/**
	 * Decodes the JPEG, crops it to the chosen picture size and re-encodes it at quality
	 * Global.gCompress. If decoding yields null, it returns before writing, leaving
	 * Global.gProcBmp null.
	 */
	private void saveJpegFile(byte[] data) {

		try {
			System.out.println(" CV: Snap photo in "
					+ (SystemClock.uptimeMillis() - Global.gSnapPhotoStart)
					+ " ms");
			// Restarting the clock here means the second log line measures only the decode, crop
			// and write time.
			Global.gSnapPhotoStart = SystemClock.uptimeMillis();

			System.out.println(" CV: " + Global.myImageFile);
			// The previous bitmap is recycled before it is replaced, which frees its pixel memory.
			if (Global.gProcBmp != null) {
				Global.gProcBmp.recycle();
				Global.gProcBmp = null;
			}
			Global.gProcBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (Global.gProcBmp == null) {
				System.out.println(" CV: decode jpeg data failed...");
				return;
			}
			// Terminal type 1 drops the top 20 rows. For example, with gRatioY 1536 the crop
			// starts at row 20 and is 1516 rows tall.
			if(Global.gTerminalType == 1){
				Global.gProcBmp = Bitmap.createBitmap(Global.gProcBmp, 0, 20,
						Global.gRatioX, Global.gRatioY-20);
			}else{
				Global.gProcBmp = Bitmap.createBitmap(Global.gProcBmp, 0, 0,
						Global.gRatioX, Global.gRatioY);
			}
			FileOutputStream out = new FileOutputStream(Global.myImageFile);
			try {
				Global.gProcBmp.compress(Bitmap.CompressFormat.JPEG, Global.gCompress, out);
				out.flush();
			} finally {
				out.close();
			}
			System.out.println(" CV: write jpeg file in "
					+ (SystemClock.uptimeMillis() - Global.gSnapPhotoStart)
					+ " ms");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" CV: write jpeg file fail...");
		}
	}

	/**
	 * Picks the preview size from the preview-size list and the picture size from the picture-size
	 * list, matching on width. It also stores the chosen picture dimensions back into
	 * Global.gRatioX and Global.gRatioY, which saveJpegFile later uses for cropping.
	 */
	private void setCameraParameters() {

		Camera.Parameters parameters = mCamera.getParameters();

		System.out.println(" CV: setting params...");
		// Set preview size
		List<Camera.Size> prevSizes = parameters.getSupportedPreviewSizes();
		if (null != prevSizes) {
			List<Integer> allXpixels = new ArrayList<Integer>();
			int maxSize = Math.max(Global.mWidth, Global.mHeight);

			int nSize = prevSizes.size();
			System.out.printf(" CV: preview count=%d, size= \r\n", nSize);
			for (int i = 0; i < nSize; i++) {
				allXpixels.add(prevSizes.get(i).width);
				System.out.printf(" %d", prevSizes.get(i).width);
			}
			System.out.println();
			Collections.sort(allXpixels);
			// A miss returns -(insertion point)-1, so -idx-2 picks the largest width below the
			// target. Widths [320, 640, 1280] with a target of 800 give -3, then 3-2=1, which is
			// 640. A target below every width gives -1, and the preview size is left unchanged.
			int idx = Collections.binarySearch(allXpixels, maxSize);
			if (idx < 0) {
				idx = -idx;
				idx = idx - 2;
			}
			if (idx > -1) {
				int xpixel = allXpixels.get(idx);
				for (int i = 0; i < nSize; i++) {
					if (prevSizes.get(i).width == xpixel) {
						System.out.println(" CV: setPreviewSize width="
								+ prevSizes.get(i).width + ", height="
								+ prevSizes.get(i).height);
						// The first entry with the matching width wins, so duplicate widths take
						// the first height the camera lists.
						parameters.setPreviewSize(prevSizes.get(i).width,
								prevSizes.get(i).height);
						break;
					}
				}
			}
		}
		// Set picture size
		List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();
		if (null != picSizes) {
			List<Integer> allXpixels = new ArrayList<Integer>();
			int nSize = picSizes.size();
			System.out.printf(" CV: picture count=%d, size= \r\n", nSize);
			for (int i = 0; i < nSize; i++) {
				allXpixels.add(picSizes.get(i).width);
				System.out.printf(" (%d,%d) \r\n", picSizes.get(i).width,
						picSizes.get(i).height);
			}
			System.out.println();
			Collections.sort(allXpixels);
			int idx = Collections.binarySearch(allXpixels, Global.gRatioX);
			if (idx < 0) {
				// Here -idx-1 is the insertion point, the smallest width at or above the target.
				// Widths [1024, 2048, 2592] with a target of 1600 give 2048. A target of 3000
				// gives index 3, which is clamped to the last width, 2592.
				idx = -idx;
				idx = idx - 1;
			}
			if (idx > -1) {
				if (idx >= allXpixels.size())
					idx = allXpixels.size() - 1;
				int xpixel = allXpixels.get(idx);
				for (int i = 0; i < nSize; i++) {
					if (picSizes.get(i).width == xpixel) {
						Global.gRatioX = picSizes.get(i).width;
						Global.gRatioY = picSizes.get(i).height;
						System.out.println(" CV: gRatioX=" + Global.gRatioX
								+ ", gRatioY=" + Global.gRatioY);
						parameters.setPictureSize(picSizes.get(i).width,
								Global.gRatioY);
						break;
					}
				}
			}
		}

		parameters.setFlashMode(Global.mFlashMode);
		parameters.setFocusMode(Global.mFocusMode);
		parameters.setJpegQuality(100);
		mCamera.setParameters(parameters);
		System.out.println(" CV: set params ok");
	}

	/**
	 * Returns true once autofocus has started; the photo result arrives later as handler messages.
	 * A missing camera sends 3, and a failed card check sends 8, both returning false.
	 */
	public boolean requestBcrFocused(int timeout) {

		try {

			if (null == mCamera) {
				sendBidcMessage(3);
				return false;
			}

			// the ID card must still be present before taking the picture
			if (Common.m_idcardtf
					&& (JniCall.getInstance().Mini_rfid_card_is_find(1000) != 1)) {
				sendBidcMessage(8);
				return false;
			}

			Global.gSnapPhotoStart = SystemClock.uptimeMillis();
			System.out.println(" CV: starting auto focus...");
			// Asynchronous: mBcrFocusCallback continues the capture.
			mCamera.autoFocus(mBcrFocusCallback);
			System.out.println(" CV: start auto focus ok");
		} catch (Exception e) {
			e.printStackTrace();
			closeDriver();
			sendBidcMessage(3);
			return false;
		}
		return true;
	}

	public void sendBidcMessage(int messageId) {
		Message msg = new Message();
		msg.what = messageId;
		mBcrFocusHandler.sendMessage(msg);
	}

	private class RawPictureCallback implements PictureCallback {
		@Override
		public void onPictureTaken(byte[] rawData, Camera camera) {
			sendBidcMessage(4);
		}
	}

	/**
	 * Releases the camera before saving, so another photo needs the camera opened again by
	 * surfaceCreated. Message 2 is sent even when saving failed.
	 */
	private class JpegBcrPictureCallback implements PictureCallback {
		@Override
		public void onPictureTaken(byte[] jpegData, Camera camera) {
			closeDriver();
			if (null != jpegData) {
				saveJpegFile(jpegData);
				jpegData = null;
			}
			if (null != mBcrFocusHandler) {
				sendBidcMessage(2);
			}
		}
	}

	/**
	 * Like the raw callback, it sends message 4.
	 */
	private class ShutterCallback implements Camera.ShutterCallback {
		@Override
		public void onShutter() {
			sendBidcMessage(4);
		}
	};

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out.println(" CV: surfaceChanged...");
		try {
			if (mCamera != null) {
				// The preview is stopped before the parameters change and restarted after. Any
				// exception sends message 1.
				mCamera.stopPreview();
				long t0 = SystemClock.uptimeMillis();
				setCameraParameters();
				System.out.println(" CV: set Parameters in "
						+ (SystemClock.uptimeMillis() - t0) + " ms");
				mCamera.startPreview();
				System.out.println(" CV: start preview ok");
				mCamera.setErrorCallback(new ErrorCallback() {

					@Override
					public void onError(int error, Camera camera) {
						System.out.println("surfaceChanged catch error "
								+ error);
						// Only a server-died error is forwarded, as message 5; every other error
						// is just logged.
						if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
							sendBidcMessage(5);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendBidcMessage(1);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			System.out.println(" CV: surfaceCreated...");
			// Opening, orientation and surface binding failures all send message 1.
			mCamera = Camera.open(0);
			if (mCamera == null) {
				System.out.println(" CV: open camera failed!");
				sendBidcMessage(1);
				return;
			}
			mCamera.setDisplayOrientation(Global.gDisplayOrientation);
			mCamera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
			sendBidcMessage(1);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println(" CV: surfaceDestroyed...");
		// Releasing here frees the camera whenever the surface goes away, including before any
		// photo was taken.
		closeDriver();
	}

}
