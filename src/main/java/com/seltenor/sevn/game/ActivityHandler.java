/*
 * Handler owned by the game activity that forwards each incoming message's what code to the
 * RequestDispatcher singleton as a loading request, together with its shared pendingArgs.
 */
package com.seltenor.sevn.game;

import android.os.Handler;
import android.os.Message;

import app.net.RequestDispatcher;

/**
 * GameActivity内部Handler类
 */
final class ActivityHandler extends Handler {
	/**
	 * Activity
	 */
	final GameActivity activity;

	ActivityHandler(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int state = msg.what;
		int code = msg.what;

		// The handler is built with the no-argument constructor while the activity is being
		// constructed, so it is bound to that thread's looper.
		RequestDispatcher.getInstance().startLoading(code, RequestDispatcher.pendingArgs);
	}
}
