/*
 * One-method veto hook; willBeChecked carries the state the click would set.
 */
package com.rendabex.sdk.widget;

/** Asked before a click changes a {@link CSCheckBox}; false keeps the box as it is. */
public interface CheckBoxListener {
	boolean onCheckClicked(CSCheckBox box, boolean willBeChecked);
}
