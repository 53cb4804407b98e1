/*
 * Dismisses the activity's managed dialog with id 4 on click; Android throws
 * IllegalArgumentException if that dialog was never shown.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

/**
 * closes the dialog with id 4.
 * 
 */
final class DismissDialogListener2 implements View.OnClickListener {

	final PayActivity activity;
	DismissDialogListener2(PayActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.dismissDialog(4);
	}
}
