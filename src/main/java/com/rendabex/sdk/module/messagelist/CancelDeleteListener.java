/*
 * Closes the delete confirmation by dismissing all of the controller's dialogs, leaving the
 * message list unchanged.
 */
package com.rendabex.sdk.module.messagelist;

import android.view.View;

final class CancelDeleteListener implements View.OnClickListener
{
	private RemoveClickListener listener;
	
	CancelDeleteListener(RemoveClickListener l){
		listener=l;
	}
	
	@Override
	public void onClick(View v) {
		listener.adapter.controller.dismissAllDialogs();
	}

}
