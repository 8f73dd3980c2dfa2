/*
 * Builds the camera capture screen. It stacks a CameraView preview, a ScreenSetting overlay, a
 * right-hand button column, and a bottom tip line in one RelativeLayout. The column holds the
 * shutter, a flash toggle only when gTerminalType is 2, and an exit button that posts 6. A shutter
 * click passes through the static mPhotoFlag guard, which it shares with BIDC, and then asks
 * CameraView.requestBcrFocused(2). BIDC clears the flag, and its message 4 calls
 * setShutterButtonState(false) to re-enable the button. Button images are read from
 * Global.DATA_FOLDER, and when a file is missing the current look is kept.
 */
package scan.idcard.reg;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import slam.ajni.JniCall;

public class BidcLayout implements ShutterButton.OnShutterButtonListener {
	private RelativeLayout mRelativeLayout = null;

	private CameraView mCameraView = null; // 显示相机预览视图

	private ShutterButton mShutterButton = null; // 按钮采图

	private ImageView mFlashButton = null; // 手动开启闪光灯

	private boolean mFlashOn = false; // 闪光灯当前状态

	private TextView mExitButton = null; // 显示返回按钮

	/**
	 * The flag is static, so it is shared by every instance and by BIDC. It goes true on a shutter
	 * press or the Enter key and stays true until BIDC clears it.
	 */
	protected static boolean mPhotoFlag = false; // 是否正在拍照

	protected TextView mCapTipTV = null; // 显示采集提示语

	private Handler mHandler = null;

	public BidcLayout(Context context, Handler handler) {
		mHandler = handler;

		// The same handler is also passed to CameraView, so the camera view and the exit button
		// post to one handler.
		initView(context, handler);
	}

	private void initView(Context context, Handler handler) {

		// 创建全屏相对布局
		mRelativeLayout = new RelativeLayout(context);

		// 显示相机预览
		mCameraView = new CameraView(context, handler);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mCameraView.setLayoutParams(lp);
		// Children are drawn in the order they are added, so the preview sits at the bottom,
		// ScreenSetting covers it, and the buttons and tip are on top.
		mRelativeLayout.addView(mCameraView);

		ScreenSetting ss = new ScreenSetting(context);
		ss.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		mRelativeLayout.addView(ss);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		ll.setOrientation(LinearLayout.VERTICAL);

		// 设置采图按钮
		mShutterButton = new ShutterButton(context);
		LayoutParams lp1 = new LayoutParams(Global.mMyButtonSize,
				Global.mMyButtonSize);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		try {
			// The background is set first, and the icon is loaded from mCameraBmp only when that
			// file exists.
			setButtonState(mShutterButton, false);
			File file = new File(Global.DATA_FOLDER + Global.mCameraBmp);
			if (file.exists()) {
				InputStream is = new FileInputStream(file);
				mShutterButton.setImageDrawable(new BitmapDrawable(is));
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		mShutterButton.setFocusable(true);
		mShutterButton.setClickable(true);
		mShutterButton.setLayoutParams(lp1);
		mShutterButton.setOnShutterButtonListener(this);
		ll.addView(mShutterButton);

		// 设置闪光灯及返回按钮
		if (Global.gTerminalType == 2) {
			setFlashButton(context);
			ll.addView(mFlashButton);
		}
		setExitButton(context);
		ll.addView(mExitButton);
		mRelativeLayout.addView(ll);

		// 设置提示语句
		setTipInfo(context);
		mRelativeLayout.addView(mCapTipTV);
	}

	private void setExitButton(Context context) {
		mExitButton = new TextView(context);
		LayoutParams lp1 = new LayoutParams(Global.mMyButtonSize,
				Global.mMyButtonSize);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mExitButton.setLayoutParams(lp1);
		setButtonState(mExitButton, false);

		mExitButton.setTextSize(Global.myExitInfoSize);
		mExitButton.setTextColor(Global.myExitInfoColor);
		mExitButton.setText(Global.myExitInfo);
		mExitButton.setGravity(Gravity.CENTER);
		mExitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setButtonState(mExitButton, true);
				// The button shows its pressed image and then locks. BIDC turns message 6 into
				// exit code 0.
				mExitButton.setEnabled(false);
				Message msg = new Message();
				msg.what = 6;
				mHandler.sendMessage(msg);
			}
		});
	}

	private void setFlashButton(Context context) {
		mFlashButton = new ImageView(context);
		// The width matches the other buttons, but the height is fixed at 48 pixels.
		LayoutParams lp1 = new LayoutParams(Global.mMyButtonSize, 48);
		mFlashButton.setLayoutParams(lp1);
		mFlashButton.setImageBitmap(BitmapFactory.decodeFile(Global.DATA_FOLDER
				+ "/flash_off.png"));
		mFlashButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// mFlashOn chooses both the icon and the LED value: 0x01 turns it on, 0x00 turns
				// it off. A new layout starts at off, while BIDC.exit turns the LED off on type 2
				// devices.
				if (!mFlashOn) {
					mFlashOn = true;
					mFlashButton.setImageBitmap(BitmapFactory
							.decodeFile(Global.DATA_FOLDER + "/flash_on.png"));
					JniCall.getInstance()
							.setCameraLedSwitch((byte) 0x01);
				} else {
					mFlashOn = false;
					mFlashButton.setImageBitmap(BitmapFactory
							.decodeFile(Global.DATA_FOLDER + "/flash_off.png"));
					JniCall.getInstance()
							.setCameraLedSwitch((byte) 0x00);
				}
			}
		});
	}

	// 显示提示语
	private void setTipInfo(Context context) {
		mCapTipTV = new TextView(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The tip is centered and held 28 pixels above the bottom edge.
		lp2.bottomMargin = 28;
		mCapTipTV.setLayoutParams(lp2);
		mCapTipTV.setTextSize(Global.myTipInfoSize);
		mCapTipTV.setTextColor(Global.myTipInfoColor);
		mCapTipTV.setText(Global.myTipInfo);
	}

	public static void setAudio(int state) {
	}

	public RelativeLayout getBidcLayout() {
		return mRelativeLayout;
	}

	/** 实现OnShutterButtonListener接口 */
	@Override
	public void onShutterButtonClick(ShutterButton shutterButton) {
		// Only the first click gets through until the flag is cleared. The button shows its
		// pressed image and is disabled until setShutterButtonState(false) runs.
		if (!mPhotoFlag) {
			mPhotoFlag = true; // 不可继续拍照
			setButtonState(mShutterButton, true);
			mShutterButton.setEnabled(false);
			setAudio(1);
			System.out.println(" BidcLayout: shutter button clicked");
			// The boolean returned by requestBcrFocused is ignored here, though takePicture
			// returns it.
			mCameraView.requestBcrFocused(2);
			System.out.println(" BidcLayout: request snap ok");
		}
	}

	/** 实现OnShutterButtonListener接口 */
	@Override
	public void onShutterButtonFocus(ShutterButton sb, boolean pressed) {
	}

	/** 自定义按钮状态 */
	protected void setButtonState(View fview, boolean flag) {
		try {
			// Passing null selects the shutter button, as BIDC's Enter handler does.
			if (fview == null) {
				fview = mShutterButton;
			}
			File file = new File(Global.DATA_FOLDER
					+ (flag ? Global.mPressedBmp : Global.mDefaultBmp));
			// A missing image returns silently without touching the background, unlike AResult's
			// version.
			if (!file.exists())
				return;
			InputStream is = new FileInputStream(file);
			fview.setBackgroundDrawable(new BitmapDrawable(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * true shows the pressed image and disables the button; false restores the default image and
	 * enables it.
	 */
	public void setShutterButtonState(boolean flag) {
		setButtonState(mShutterButton, flag);
		mShutterButton.setEnabled(!flag);
	}

	/**
	 * This leaves mPhotoFlag and the button state untouched. BIDC's Enter handler sets them before
	 * calling, but its test thread calls this directly.
	 */
	protected boolean takePicture() {
		return mCameraView.requestBcrFocused(2);
	}
}
