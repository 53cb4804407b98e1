/*
 * Wraps a Bitmap in the public bitmap field that Graphics draws from, decoded either from an asset
 * path through the activity's AssetManager or from a byte array.
 */
package compat.midp.lib.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltenor.sevn.game.GameActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the J2ME Image class the game was written against: an image is an Android
 * Bitmap, loaded from the app's assets or decoded from bytes.
 */
public final class Image {

	public Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Loads an asset; a leading "/" is dropped. A missing or undecodable file throws, which
	 * ends the logo sequence in GameView.
	 */
	public static Image createImage(String path) throws IOException {
		if (path.startsWith("/")) {
			// Asset paths are relative, so "/a.png" becomes "a.png" before the asset is opened.
			path = path.substring(1);
		}
		InputStream in = GameActivity.getInstance().getAssets().open(path);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			// The stream is closed even when decoding throws.
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return new Image(bitmap);
	}

	/** Decodes the first len bytes; an undecodable image gives a null bitmap. */
	public static Image createImage(byte[] data, int len) {
		// Graphics.drawImage calls bitmap.getWidth, so an Image with a null bitmap must not be
		// drawn.
		return new Image(BitmapFactory.decodeByteArray(data, 0, len));
	}
}
