/*
 * Shows a progress dialog that cannot be dismissed by the back key while recognition runs, and
 * reacts to messages that other code posts to its handler. onCreate builds the blur prompt before
 * the progress dialog, then stores the handler in Common.m_handler, then releases
 * Common.m_ocrPermit. Message 1 closes everything and finishes the activity. Message 2 shows the
 * blur prompt, whose buttons set OcrAdapter's pause and stop flags. The Cancel button sets
 * Common.m_ocrCancel and calls OcrAdapter.cancel.
 */
package scan.idcard.reg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

/**
 * 识别过程显示
 */
public class ARecognise extends Activity {
	private ProgressDialog mProgressDialog = null;
	// 图像模糊警告框
	private AlertDialog alert = null;

	// 识别消息队列
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For what 1, the dialog is torn down and the activity closes. For what 2, the prompt
			// shows only if initBlurDialog has already built it, and the progress dialog stays up
			// beneath it. All other values are ignored.
			switch (msg.what) {
			case 1:// 识别结束
				detachProgressDialog();
				// With alert cleared, a message 2 that arrives after finishing finds null and does
				// nothing.
				alert = null;
				finish();
				break;
			case 2: // 图像模糊，询问用户
				if (alert != null) {
					alert.show();
				}
				break;
			default:
				break;
			}
		}
	};

	/** 进度条 */
	private void attachProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMax(100);
		mProgressDialog.incrementProgressBy(1);
		mProgressDialog.setTitle("身份证识别");
		mProgressDialog.setMessage("正在识别中,请稍候...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 用户点击取消按钮
				Common.m_ocrCancel = 1;
				// The shared cancel flag is set before OcrAdapter is asked to cancel. The activity
				// then closes the same way it does on message 1.
				OcrAdapter.cancel();
				detachProgressDialog();
				alert = null;
				finish();
			}
		});
		mProgressDialog.show();
	}

	private void detachProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/*
	 * 图像模糊对话框
	 */
	public void initBlurDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示")
		.setMessage("图像模糊，是否继续？")
		.setCancelable(false)
		.setPositiveButton("继续识别", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// 用户选择继续解码
				OcrAdapter.set_stop(false);
				OcrAdapter.set_pause(false);
				dialog.cancel();
			}
		})
		.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// 用户退出解码
				OcrAdapter.set_pause(false);
				OcrAdapter.set_stop(true);
				dialog.cancel();
			}
		});
		// The dialog is only created here. Message 2 shows it later.
		alert = builder.create();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must run before the handler is published, so that an early message 2 finds alert
		// non-null.
		initBlurDialog(); // 图像模糊对话框
		attachProgressDialog();
		Common.m_handler = mHandler; // 将识别消息队列传给Common
		// The permit is released only after Common.m_handler is set, so the handler is already in
		// place when the permit becomes available.
		Common.m_ocrPermit.release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println(" ARecog: releasing resource");
		// This covers destruction that happens without message 1 or Cancel, so the dialog is not
		// left attached.
		detachProgressDialog();
		alert = null;
		Global.causeGc();
	}
}
