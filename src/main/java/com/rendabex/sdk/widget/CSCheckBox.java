/*
 * Extends CheckBox with two optional hooks: a click listener that may veto toggling, and a
 * listener told only when the checked state actually changes. Clicks reach toggle, and
 * CompoundButton's toggle calls setChecked, so an approved click informs both listeners.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.CheckBox;

/** A check box whose clicks a {@link CheckBoxListener} may refuse, and whose changes a {@link CheckStateListener} hears. */
public class CSCheckBox extends CheckBox {
	private CheckBoxListener checkBoxListener;
	private CheckStateListener checkStateListener;

	public CSCheckBox(Context context) {
		super(context);
	}

	public void setCheckBoxListener(CheckBoxListener listener) {
		checkBoxListener = listener;
	}

	public void setCheckStateListener(CheckStateListener listener) {
		checkStateListener = listener;
	}

	@Override
	public void toggle() {
		// The listener is asked about the state the box would take; a false answer leaves the box
		// unchanged, and with no listener every click toggles.
		if (checkBoxListener == null || checkBoxListener.onCheckClicked(this, !isChecked())) {
			super.toggle();
		}
	}

	@Override
	public void setChecked(boolean checked) {
		// Compared before super.setChecked, because afterwards isChecked already equals checked,
		// so setting the current state again reports nothing.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && checkStateListener != null) {
			checkStateListener.onCheckStateChanged(this, checked);
		}
	}
}
