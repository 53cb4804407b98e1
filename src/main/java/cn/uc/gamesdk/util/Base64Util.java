/*
 * Base64 helpers that wrap android.util.Base64 and report bad input as a checked DecodeException.
 */
package cn.uc.gamesdk.util;

import android.util.Base64;

public final class Base64Util {

	public static String encode(byte[] data) {
		// NO_WRAP keeps the output on one line with no line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) throws DecodeException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Malformed input makes Android throw IllegalArgumentException, which is turned into a
			// checked DecodeException so callers must handle it.
			throw new DecodeException(e.toString());
		}
	}
}
