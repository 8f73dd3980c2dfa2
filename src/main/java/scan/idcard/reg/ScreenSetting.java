package scan.idcard.reg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Overlay of the capture screen: the red frame the tip text asks the user to put the card in.
 */
public class ScreenSetting extends View {
	private Paint mPaint = new Paint();

	public ScreenSetting(Context context) {
		super(context);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
	}

	/** An ID card is 85.6 x 54 mm: the frame keeps that ratio, centred, at 3/4 of the height. */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		int fh = h * 3 / 4;
		int fw = Math.min(fh * 856 / 540, w * 3 / 4);
		fh = fw * 540 / 856;
		int left = (w - fw) / 2;
		int top = (h - fh) / 2;
		canvas.drawRect(left, top, left + fw, top + fh, mPaint);
	}
}
