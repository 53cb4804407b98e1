/*
 * The background step only calls sendPayRequest. Both UI-thread steps close the shared loading
 * dialog first, and only a finished task passes its answer on to handlePayResult.
 */
package com.norvavel.payment.alipay;

import android.os.AsyncTask;

/**
 * Runs a payment screen's request off the UI thread and hands the answer back to it.
 */
public class LoadTask extends AsyncTask<Object, Void, Object> {
	private final BasePayUI owner;

	public LoadTask(BasePayUI owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return owner.sendPayRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		LoadingTask.getInstance(owner.activity).dismissDialog();
		owner.handlePayResult(result);
	}

	@Override
	protected void onCancelled() {
		// A cancelled task closes the dialog too but never calls handlePayResult, so the screen
		// gets no result.
		LoadingTask.getInstance(owner.activity).dismissDialog();
	}
}
