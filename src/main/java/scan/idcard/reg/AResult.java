/*
 * Builds the review screen shown after a capture. It is a full-screen RelativeLayout holding a
 * SurfaceView, the captured image, and a right-aligned vertical column of two text buttons. The
 * image comes from Global.gProcBmp, which is decoded from Global.myImageFile only when it is still
 * null, and the result is stored back in the global. Each button disables itself, switches to its
 * pressed background, and posts what 5 (take again) or 7 (confirm) to the handler passed in.
 * BIDC's handler acts on those values. The caller attaches the view tree returned by
 * getAResultLayout.
 */
package scan.idcard.reg;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceView;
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

public class AResult {
	// 相机的全屏显示布局
	private RelativeLayout mRelativeLayout = null;

	// 基本按钮消息传递队列
	private Handler mHandler = null;

	/**
	 * The handler must be stored before initView, because the button listeners created there post
	 * to it.
	 */
	public AResult(Context context, Handler handler) {
		mHandler = handler;
		initView(context);
	}

	private void initView(Context context) {
		// 创建全屏相对布局
		mRelativeLayout = new RelativeLayout(context);

		// 创建相机主界面
		SurfaceView surfaceView = new SurfaceView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		surfaceView.setLayoutParams(lp);
		mRelativeLayout.addView(surfaceView);

		// 创建浏览图片模块
		ImageView iv = new ImageView(context);
		iv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// The decoded bitmap is cached globally, so it is reused until BIDC.exit recycles it and
		// sets it back to null.
		if (Global.gProcBmp == null) {
			System.out.println(" AResult: decode jpeg...");
			Global.gProcBmp = BitmapFactory.decodeFile(Global.myImageFile);
		}

		// If decoding fails and leaves null, the image view is never added, and only the surface
		// and buttons appear.
		if (Global.gProcBmp != null) {
			iv.setImageBitmap(Global.gProcBmp);
			mRelativeLayout.addView(iv);
		}

		// 设置"再拍一张"和"确定"按钮显示布局
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		ll.setOrientation(LinearLayout.VERTICAL);

		// 再次拍摄按钮
		final TextView takeAgain = new TextView(context);
		// Both buttons are squares with Global.mMyButtonSize on each side. The RelativeLayout
		// rules are set on params for a view that goes into the LinearLayout column.
		LayoutParams lp1 = new LayoutParams(Global.mMyButtonSize,
				Global.mMyButtonSize);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		takeAgain.setLayoutParams(lp1);
		// Buttons start with the default background image, and a click swaps in the pressed one.
		setButtonState(takeAgain, false);
		takeAgain.setTextSize(Global.mTakeInfoSize);
		takeAgain.setTextColor(Global.mTakeInfoColor);
		takeAgain.setText(Global.mTakeInfo);
		takeAgain.setGravity(Gravity.CENTER);
		takeAgain.setFocusable(true);
		takeAgain.setClickable(true);
		takeAgain.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Disabling the button before posting keeps repeated taps from sending message 5
				// more than once.
				takeAgain.setEnabled(false);
				setButtonState(takeAgain, true);
				sendUserMessage(5); // 再拍一张
			}
		});
		ll.addView(takeAgain);

		// 确定按钮
		final TextView takeOk = new TextView(context);
		LayoutParams lp2 = new LayoutParams(Global.mMyButtonSize,
				Global.mMyButtonSize);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		takeOk.setLayoutParams(lp2);
		setButtonState(takeOk, false);
		takeOk.setTextSize(Global.mTakeOkInfoSize);
		takeOk.setTextColor(Global.mTakeOkInfoColor);
		takeOk.setText(Global.mTakeOkInfo);
		takeOk.setGravity(Gravity.CENTER);
		takeOk.setFocusable(true);
		takeOk.setClickable(true);
		takeOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				takeOk.setEnabled(false);
				setButtonState(takeOk, true);
				sendUserMessage(7); // 确定
			}
		});
		ll.addView(takeOk);
		mRelativeLayout.addView(ll);
	}

	/**
	 * A fresh Message is built on every call, so mHandler must be non-null, as set by the
	 * constructor.
	 */
	private void sendUserMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	/** 自定义按钮状态 */
	private void setButtonState(View fview, boolean flag) {
		// The path is DATA_FOLDER plus either the pressed or the default image name. There is no
		// existence check, so a missing file raises FileNotFoundException, which this IOException
		// catch handles, and the background is left as it was.
		try {
			InputStream is = new FileInputStream(new File(Global.DATA_FOLDER
					+ (flag ? Global.mPressedBmp : Global.mDefaultBmp)));
			fview.setBackgroundDrawable(new BitmapDrawable(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public RelativeLayout getAResultLayout() {
		return mRelativeLayout;
	}
}
