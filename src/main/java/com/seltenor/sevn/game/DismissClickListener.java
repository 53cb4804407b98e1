/*
 * Cancel button of the dialog opened by showMessageDialog; the empty handler does nothing beyond
 * the dialog's own dismissal.
 */
package com.seltenor.sevn.game;

import android.content.DialogInterface;

/*取消按钮事件监听类*/
final class DismissClickListener implements DialogInterface.OnClickListener {
	/**
	 * Activity
	 */
	final GameActivity activity;

	DismissClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface v, int id) {}
}
