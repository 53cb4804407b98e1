/*
 * Encodes text as Base64 of its UTF-8 bytes, on one line.
 */
package cn.uc.gamesdk.util;

import java.nio.charset.StandardCharsets;

/** Makes text safe to send in a request: Base64 of its UTF-8 bytes. */
public final class TextCodec {

	public static String encode(String text) {
		return Base64Util.encode(text.getBytes(StandardCharsets.UTF_8));
	}
}
