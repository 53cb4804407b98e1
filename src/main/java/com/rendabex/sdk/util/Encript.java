/*
 * Turns a string into the 32-character lower-case hex MD5 of its UTF-8 bytes.
 */
package com.rendabex.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The signatures the game centre checks.
 */
public final class Encript {

	/** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			// A null text throws NullPointerException here, before any digest is made.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"))) {
				// The mask turns a negative byte into 0 to 255, so -1 gives "ff" and every byte
				// adds exactly two characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked instead of being declared to callers.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
