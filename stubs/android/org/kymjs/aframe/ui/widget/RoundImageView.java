/* Stand-in for the org.kymjs.aframe UI framework's round image view: draws its picture cut to a circle. */
package org.kymjs.aframe.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		// For a bitmap, unlike ImageView, scaleType, padding and the image matrix are ignored; the
		// centre square fills the largest circle that fits the view.
		int radius = Math.min(getWidth(), getHeight()) / 2;
		Bitmap round = getCroppedRoundBitmap(((BitmapDrawable) drawable).getBitmap(), radius);
		canvas.drawBitmap(round, getWidth() / 2 - radius, getHeight() / 2 - radius, null);
	}

	/** The centre square of bmp, scaled to 2 * radius and cut to a circle. */
	public Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
		int size = Math.min(bmp.getWidth(), bmp.getHeight());
		int left = (bmp.getWidth() - size) / 2;
		int top = (bmp.getHeight() - size) / 2;
		int diameter = radius * 2;
		Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawCircle(radius, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, new Rect(left, top, left + size, top + size), new Rect(0, 0, diameter, diameter), paint);
		return output;
	}
}
