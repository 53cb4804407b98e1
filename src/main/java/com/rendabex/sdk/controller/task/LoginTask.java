/*
 * Sends a getUserInfo request for the current user and turns a successful reply into a TopBarEvent
 * for the listener. setHandler only takes effect if it is called before the reply arrives; without
 * a handler, the listener runs on whatever thread delivers the reply.
 */
package com.rendabex.sdk.controller.task;

import android.os.Handler;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.controller.message.UserInfoRequest;
import com.rendabex.sdk.net.GameMessage;

/**
 * Logs the current user in by fetching the own account (getUserInfo without a user id); the
 * answer goes to the top bar as a TopBarEvent, through the given Handler when there is one.
 */
public final class LoginTask extends BaseAction {
	private final TopBarListener listener;
	private Handler handler;

	public LoginTask(TopBarListener listener) {
		super(listener);
		this.listener = listener;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void execute() {
		UserInfoRequest request = new UserInfoRequest(this, null, from);
		requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		final TopBarEvent event = new TopBarEvent(((UserInfoRequest) message).getUserData());
		// With a Handler, the call is posted and runs later on that Handler's thread.
		if (handler == null) {
			listener.handleEvent(event);
		} else {
			handler.post(new Runnable() {
				public void run() {
					listener.handleEvent(event);
				}
			});
		}
	}

	/**
	 * Refusals and errors are dropped, so the top bar hears nothing and keeps what it showed.
	 */
	@Override
	protected void onFailure(GameMessage message) {
	}

	@Override
	protected void onError(String error) {
	}
}
