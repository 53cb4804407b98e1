/*
 * Turns a tap on the info dialog's download button into a SendDownloadRunnable posted on the
 * activity's handler, which then sends the download broadcast.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener 
{

	RendaBexActivity activity;
		
	DownloadClickListener(RendaBexActivity pActivity) 
	{
		this.activity = pActivity;
	}

	@Override
	public final void onClick(View view) 
	{
		activity.handler.post(new SendDownloadRunnable(this));
	}
}
