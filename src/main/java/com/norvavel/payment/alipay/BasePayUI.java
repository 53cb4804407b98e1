/*
 * Each payment screen supplies the request step and the result step, and startPayment ties them to
 * a LoadTask and the shared loading dialog. When the timeout passes with the task still running,
 * the dialog is switched over through markRunning.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * The base of the payment screens: startPayment shows the loading dialog and runs
 * sendPayRequest in the background, then handlePayResult with its answer on the UI thread.
 */
public abstract class BasePayUI {
	/** How long the loading dialog stays modal before the person may back out of it. */
	private static final long TIMEOUT = 20000;

	protected Activity activity;

	protected BasePayUI(Activity activity) {
		this.activity = activity;
	}

	public abstract Object sendPayRequest();

	public abstract boolean handlePayResult(Object result);

	public boolean startPayment(Object... params) {
		final LoadTask task = new LoadTask(this);
		final LoadingTask loading = LoadingTask.getInstance(activity);
		loading.startPayment(task, null);
		task.execute();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Checked when the delay ends: a task that took, say, 5 seconds has already closed
				// the dialog, so only a request still running at 20 seconds changes it.
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					loading.markRunning();
				}
			}
		}, TIMEOUT);
		// Always true, whatever the request brings; the real result arrives later through
		// handlePayResult.
		return true;
	}
}
