/*
 * One-method hook with no arguments, so the callee learns only that a repeat happened.
 */
package com.rendabex.sdk.widget;

/** Told when a number is entered a second time in a {@link CSContactEditText}. */
public interface ContactCallback {
	void onContactExists();
}
