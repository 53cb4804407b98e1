/*
 * Stand-in for the outside debug logger that app.socket calls. Every call in the code comes
 * without arguments, so there is nothing to write: it only marks the place.
 */
package com.app.util;

public final class Logger {
	public static void debug() {
	}
}
