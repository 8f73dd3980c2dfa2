/*
 * Turns clicks and pressed-state changes of an image view into calls on one listener. The click
 * hook is installed in the constructor. Press changes are caught in drawableStateChanged, which
 * the view framework calls on every drawable-state change, so a last-seen value filters out the
 * repeats.
 */
package scan.idcard.reg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * The capture screen's shutter: a click calls onShutterButtonClick, a change of the pressed state
 * calls onShutterButtonFocus.
 */
public class ShutterButton extends ImageView {
	public interface OnShutterButtonListener {
		void onShutterButtonClick(ShutterButton shutterButton);

		void onShutterButtonFocus(ShutterButton shutterButton, boolean pressed);
	}

	private OnShutterButtonListener mListener;

	/**
	 * Starts false, matching a view that is not pressed, so the first press reports true exactly
	 * once.
	 */
	private boolean mOldPressed;

	public ShutterButton(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onShutterButtonClick(ShutterButton.this);
				}
			}
		});
	}

	public void setOnShutterButtonListener(OnShutterButtonListener listener) {
		mListener = listener;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		boolean pressed = isPressed();
		if (pressed != mOldPressed) {
			mOldPressed = pressed;
			if (mListener != null) {
				mListener.onShutterButtonFocus(this, pressed);
			}
		}
	}
}
