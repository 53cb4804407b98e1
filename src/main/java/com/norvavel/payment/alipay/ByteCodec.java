/*
 * Wraps Android's Base64 decoding so that malformed input surfaces as a checked IOException with
 * the same message, instead of an unchecked IllegalArgumentException.
 */
package com.norvavel.payment.alipay;

import android.util.Base64;

import java.io.IOException;

/**
 * Decodes the gateway's Base64 message fields.
 */
public final class ByteCodec {

	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
