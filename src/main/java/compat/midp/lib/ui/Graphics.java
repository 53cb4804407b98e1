/*
 * Wraps one Canvas and keeps a text Paint whose colour, typeface and size follow setColor and
 * setFont, plus a separate plain Paint for bitmaps. The clip lives in its own saved canvas level:
 * the constructor saves once and each setClip restores to that level before saving again.
 * drawRegion wraps its matrix in its own save and restore, so a transform never carries over to
 * later drawing.
 */
package compat.midp.lib.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stands in for the J2ME Graphics class: draws on an android.graphics.Canvas with the MIDP
 * colour, clip, anchor and sprite-transform rules the game relies on.
 */
public final class Graphics {

	private final Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bitmapPaint = new Paint();
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	// canvas save level holding the current clip; setClip restores it and saves a fresh one
	private int clipSave;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		// setClip restores to the level returned here; drawRegion always restores its own save
		// before it returns.
		this.clipSave = canvas.save();
		// Copies the medium font's typeface and size into paint before any text is drawn.
		setFont(this.font);
	}

	/** Takes 0xRRGGBB; the colour is always opaque, so -1 is white. */
	public void setColor(int rgb) {
		// ORing in the alpha byte turns 0x123456 into 0xFF123456, and any alpha bits the caller
		// passes are overwritten.
		paint.setColor(0xFF000000 | rgb);
	}

	public void setFont(Font font) {
		this.font = font;
		paint.setTypeface(font.paint.getTypeface());
		paint.setTextSize(font.paint.getTextSize());
	}

	/** Replaces the clip (MIDP rule), rather than intersecting it with the current one. */
	public void setClip(int x, int y, int w, int h) {
		// Restoring to clipSave throws away the old clip along with any later saves; the fresh
		// save then holds only the new rectangle, so setClip(10, 20, 100, 50) clips to
		// (10,20)-(110,70).
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	/** Fills the rectangle (0,0,w,h) with the current colour. */
	public void fillArea(int w, int h) {
		canvas.drawRect(0, 0, w, h, paint);
	}

	/** Callers pass anchor 20 (TOP|LEFT) or 0 (taken as TOP|LEFT): x,y is the top-left. */
	public void drawString(String s, int x, int y, int anchor) {
		// drawText takes a baseline, so subtracting the negative ascent moves it down: with ascent
		// -17, y 100 draws at baseline 117. The anchor argument is not read.
		canvas.drawText(s, x, y - paint.getFontMetricsInt().ascent, paint);
	}

	/** Draws with the top-left at x,y. */
	public void drawChar(char c, int x, int y) {
		drawString(String.valueOf(c), x, y, 0);
	}

	/** Draws the image centred on x,y. */
	public void drawImage(Image image, int x, int y) {
		// Integer halving: a 31x21 bitmap at 100,100 is drawn from 85,90.
		canvas.drawBitmap(image.bitmap, x - image.bitmap.getWidth() / 2, y - image.bitmap.getHeight() / 2, bitmapPaint);
	}

	/**
	 * Draws the w x h region at srcX,srcY with a MIDP sprite transform (NONE 0, MIRROR_ROT180 1,
	 * MIRROR 2, ROT180 3, MIRROR_ROT270 4, ROT90 5, ROT270 6, MIRROR_ROT90 7). dstX,dstY is the
	 * top-left of the transformed region (h x w for transforms 4..7) whatever the anchor: the
	 * caller (TileMap, anchor 10) has already worked out that corner.
	 */
	public void drawRegion(Image image, int srcX, int srcY, int w, int h, int transform, int dstX, int dstY, int anchor) {
		// x' = a*x + b*y + c, y' = d*x + e*y + f within the region
		float[] m;
		// Each case maps region coordinates (0..w, 0..h) into the output box; MIRROR (2) sends x
		// to w - x, and ROT90 (5) sends (x, y) to (h - y, x), so the region's top-left lands at
		// (h, 0), the top-right of an h x w box.
		switch (transform) {
		case 1:
			m = new float[] {1, 0, 0, 0, -1, h};
			break;
		case 2:
			m = new float[] {-1, 0, w, 0, 1, 0};
			break;
		case 3:
			m = new float[] {-1, 0, w, 0, -1, h};
			break;
		case 4:
			m = new float[] {0, 1, 0, 1, 0, 0};
			break;
		case 5:
			m = new float[] {0, -1, h, 1, 0, 0};
			break;
		case 6:
			m = new float[] {0, 1, 0, -1, 0, w};
			break;
		case 7:
			m = new float[] {0, -1, h, -1, 0, w};
			break;
		default:
			m = new float[] {1, 0, 0, 0, 1, 0};
		}
		Matrix matrix = new Matrix();
		// The Matrix is row-major, and dstX and dstY are added to its translation terms, so the
		// mapping is applied first and its result is then moved to the destination corner.
		matrix.setValues(new float[] {m[0], m[1], m[2] + dstX, m[3], m[4], m[5] + dstY, 0, 0, 1});
		// The save and restore keep the transform to this one bitmap, while the clip saved by
		// setClip stays in place.
		canvas.save();
		canvas.concat(matrix);
		// The source region is copied unscaled into (0,0,w,h), the space the matrix maps from.
		canvas.drawBitmap(image.bitmap, new Rect(srcX, srcY, srcX + w, srcY + h), new Rect(0, 0, w, h), bitmapPaint);
		canvas.restore();
	}
}
