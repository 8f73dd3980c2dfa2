/*
 * Activity that runs the capture flow as a message-driven state machine on mHandler. onCreate
 * records the screen size, sets window flags, creates the image directories, and posts 5, which
 * shows a BidcLayout camera screen. Message 2 replaces that with an AResult review screen, and
 * message 5 returns to the camera, so at most one of mBidc and mResult is non-null at a time.
 * Exits go through exit, which stores a code in Common.m_takeok and releases Common.m_photoReady.
 * When gTerminalType is non-zero, the Back and Enter keys can also drive the flow.
 */
package scan.idcard.reg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

import slam.ajni.JniCall;

public class BIDC extends Activity {
	private BidcLayout mBidc = null; // 全屏采集区域布局

	private AResult mResult = null; // 采集结果布局

	/**
	 * When this is true, the handler posts 5 one second after showing a result and calls
	 * takePicture three seconds after showing the camera, which repeats the cycle automatically.
	 */
	private boolean mTestBidc = false; // 测试自动识别

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 相机开启失败
				Toast.makeText(BIDC.this, "相机未正常开启，请重启设备后重试！",
						Toast.LENGTH_SHORT).show();
				exit((byte) 0);
				break;
			case 2: // 采集完毕
				BidcLayout.setAudio(0);
				// Clearing the shared flag lets the shutter fire again once a camera screen is
				// back.
				BidcLayout.mPhotoFlag = false;
				mBidc = null;
				// AResult posts 5 or 7 to this same handler.
				mResult = new AResult(BIDC.this, mHandler);
				setContentView(mResult.getAResultLayout());
				// 测试用
				if (mTestBidc){
					new Thread(){
						public void run(){
							try {
								Thread.sleep(1000);
								sendUserMessage(5);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
				break;
			case 3:
				BidcLayout.mPhotoFlag = false;
				exit((byte) 0);
				// Cases 3 and 8 return here, so they skip super.handleMessage, which every other
				// case reaches.
				return;
			case 4: // 按钮状态恢复
				try {
					BidcLayout.mPhotoFlag = false;
					// mBidc is null once the result screen has replaced the camera, so the reset
					// is skipped then.
					if (mBidc != null) {
						mBidc.setShutterButtonState(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5: // 再拍一张
				mResult = null;
				mBidc = new BidcLayout(BIDC.this, mHandler);
				setContentView(mBidc.getBidcLayout());
				// 程序中止内存
				Global.causeGc();
				if (mTestBidc) {
					// 测试采图
					new Thread() {
						public void run() {
							try {
								Thread.sleep(3 * 1000);
								// mBidc is read again after the delay, because a message handled
								// in the meantime may have cleared it.
								if (mBidc != null) {
									mBidc.takePicture();
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
				break;
			case 6: // 用户返回
				exit((byte) 0);
				break;
			case 7: // 拍照完毕
				exit((byte) 1);
				break;
			case 8:
				BidcLayout.mPhotoFlag = false;
				exit((byte) 2);
				return;
			default:
				BidcLayout.mPhotoFlag = false;
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The exit codes used here are 0 for a failed camera, the user going back, or message 3; 1 for
	 * a confirmed photo; and 2 for message 8.
	 */
	private void exit(byte exitType) {
		mBidc = null;
		mResult = null;
		if (Global.gTerminalType == 2) {
			// 关闭指示灯
			JniCall.getInstance().setCameraLedSwitch((byte) 0x00);
		}

		// 回收位图空间
		if (Global.gProcBmp != null) {
			// Recycling and nulling the bitmap forces the next AResult to decode
			// Global.myImageFile again.
			Global.gProcBmp.recycle();
			Global.gProcBmp = null;
		}
		finish();
		// m_takeok is written before m_photoReady is released, so the code is already stored by
		// the time the permit becomes available.
		Common.m_takeok = exitType;
		Common.m_photoReady.release();
	}

	@SuppressWarnings({ "static-access", "deprecation" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.out.println(" BIDC: onCreate... ");
		// 确定显示屏的大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.mWidth = dm.widthPixels;
		Global.mHeight = dm.heightPixels;
		System.out.println(" BIDC: width=" + Global.mWidth +  ", height=" + Global.mHeight);
		// 设置窗口属性
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		makeImageDir();
		// Posting 5 instead of building the layout directly uses the same path as "take again".
		sendUserMessage(5);
	}

	private void makeImageDir() {
		File imageDir = new File(Global.myImageDir);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		imageDir = new File(Global.IMAGE_FOLDER);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println(" BIDC: onDestroy()");
		Global.causeGc();
	}

	@Override
	// 接替拍照功能
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When gTerminalType is 0, the switch is skipped and every key, Back included, is consumed
		// by returning true.
		if (Global.gTerminalType != 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exit((byte) 0);
				return true;
			// 确认键拍照或确定采集结果
			case KeyEvent.KEYCODE_ENTER:
				if (mBidc != null) { // 采集区域
					// If a capture is already running, the key falls to break and is still
					// consumed. A null view tells setButtonState to use the shutter button.
					if (!BidcLayout.mPhotoFlag) {
						BidcLayout.mPhotoFlag = true;
						mBidc.setButtonState(null, true);
						mBidc.takePicture();
						return true;
					}
					break;
				}
				// On the review screen, Enter confirms with code 1, just as message 7 does.
				if (mResult != null) {
					exit((byte) 1);
					return true;
				}
				break;
			default:
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println(" BIDC: onPause...");
		// Resetting the flag here means a capture interrupted by pausing does not keep the shutter
		// locked afterwards.
		BidcLayout.mPhotoFlag = false;
	}

	/** 消息发送到本地消息队列 */
	private void sendUserMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}
}
