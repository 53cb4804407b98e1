/*
 * Stand-in for the game platform SDK's error holder: the text of the last failed call of the
 * platform stand-in (com.sdk.api.Logger). Reading it clears it; with no error it reads "".
 */
package com.sdk.api;

public final class GameError {
	private static String error = "";

	static synchronized void setError(String text) {
		error = text;
	}

	public static synchronized String getError() {
		String text = error;
		error = "";
		return text;
	}
}
