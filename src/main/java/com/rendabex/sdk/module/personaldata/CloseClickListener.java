/*
 * Calls dismissAllDialogs on the activity reached through the parent BindButtonRunnable, as the
 * bind confirmation's close action.
 */
package com.rendabex.sdk.module.personaldata;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	private BindButtonRunnable parent;
	
	CloseClickListener(BindButtonRunnable parent) {
		this.parent = parent;
	}
	
	public final void onClick(View v) {
		parent.activity.dismissAllDialogs();
	}
}
