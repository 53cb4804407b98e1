/*
 * Sends a profile update built from name, sign, address, birthday and source, and passes the
 * outcome to an UpdateUserInfoListener. execute builds an UpdateUserInfoRequest, stores it as
 * requestMessage and sends it. Success and failure hand the message back, cast to
 * UpdateUserInfoRequest, so the listener can read the refreshed UserInfo. Errors pass only their
 * text.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class UpdateUserInfoAction extends BaseAction {
	private String name;
	private String sign;
	private String address;
	private String spareA;
	private String spareB;
	private String spareC;
	private String spareD;
	private String birthday;
	private String from;
	private UpdateUserInfoRequest request;
	private UpdateUserInfoListener callback;

	public UpdateUserInfoAction(UpdateUserInfoListener callback,
			String name, String sign, String address, String birthday,
			String from) {
		super(callback);
		this.callback = callback;
		this.name = name;
		this.sign = sign;
		this.address = address;
		this.spareA = null;
		this.spareB = null;
		this.spareC = null;
		this.spareD = null;
		this.birthday = birthday;
		this.from = from;
	}

	@Override
	public void execute() {
		CSLog.debug(UploadUserPicAction.class, "exceute >> ");
		request = new UpdateUserInfoRequest(this, name, sign, address,
				birthday, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		// The cast holds only while the message handed back is the UpdateUserInfoRequest that
		// execute created.
		callback.onUpdateUserInfoSuccess((UpdateUserInfoRequest) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onUpdateUserInfoFailure((UpdateUserInfoRequest) msg);
	}

	@Override
	protected void onError(String str) {
		callback.onUpdateUserInfoError(str);
	}
}
