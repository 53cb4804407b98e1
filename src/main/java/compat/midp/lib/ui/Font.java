/*
 * Turns the MIDP size constants into fixed pixel sizes and keeps them in an anti-aliased Paint,
 * which measures text here and which Graphics.setFont copies through the package-private paint
 * field. Face and style are accepted but not read.
 */
package compat.midp.lib.ui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stands in for the J2ME Font class: a text size and typeface held in a Paint, sized for the
 * 800x480 frame buffer. The default typeface falls back to the system CJK fonts.
 */
public final class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int pixels) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(pixels);
	}

	public static Font getFont(int face, int style, int size) {
		return getFont(face, style, size, 0);
	}

	/**
	 * The 4th argument is a size variant: it is added to the pixel size of the size class
	 * (small 18, medium 22, large 26).
	 */
	public static Font getFont(int face, int style, int size, int variant) {
		// Any size other than SMALL or LARGE, MEDIUM included, gets 22; with variant -2,
		// SIZE_LARGE gives 24 pixels.
		int pixels = size == SIZE_SMALL ? 18 : size == SIZE_LARGE ? 26 : 22;
		return new Font(pixels + variant);
	}

	public int getHeight() {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Ascent is negative, so descent minus ascent gives the full height above and below the
		// baseline.
		return metrics.descent - metrics.ascent;
	}

	public int stringWidth(String s) {
		// Rounded up so text laid out from this width is never given less room than it measures.
		return (int) Math.ceil(paint.measureText(s));
	}

	public int charWidth(char c) {
		return (int) Math.ceil(paint.measureText(String.valueOf(c)));
	}
}
