/*
 * Dismiss callback that RequestDispatcher.startLoading sets on its shared progress dialog; it
 * dismisses that dialog if present and clears the static field.
 */
package app.net;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final RequestDispatcher dispatcher;

	ProgressDismissListener(RequestDispatcher requestdispatcher) {
		dispatcher = requestdispatcher;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(RequestDispatcher.progressDialog!=null){
			RequestDispatcher.progressDialog.dismiss();
		}
		RequestDispatcher.progressDialog=null;
	}
}
