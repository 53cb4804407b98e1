/*
 * One-method hook that receives the box and its new checked state.
 */
package com.rendabex.sdk.widget;

/** Told after a {@link CSCheckBox} changed its state. */
public interface CheckStateListener {
	void onCheckStateChanged(CSCheckBox box, boolean checked);
}
