/*
 * Rounds bitmap corners by masking. A filled rounded rectangle is drawn first, then the source is
 * drawn over it with SRC_IN, so only source pixels inside the shape remain.
 */
package new_.Record.storagetelephone.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public final class BitmapHelper {

	/**
	 * A copy of source with its corners rounded to radius pixels; a radius of half the size or
	 * more gives a circle.
	 */
	public static Bitmap getRoundedBitmap(Bitmap source, int radius) {
		// ARGB_8888 has an alpha channel, so the cut corners end up transparent.
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Set only after the rectangle is drawn. The shape is drawn in normal mode and then serves
		// as the mask for the source.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return output;
	}
}
