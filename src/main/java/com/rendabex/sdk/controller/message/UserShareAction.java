/*
 * Sends a share report and hands the outcome to a ChargeResultCallback. The setters and enableGold
 * must be called before execute, which reads missionId, gid, type, extra and withGold once to
 * build the UserShareRequest. Changes made after that do not reach the sent request. If they are
 * never set, gid and type go as empty strings, and missionId and extra as null.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class UserShareAction extends BaseAction {
	private ChargeResultCallback callback;
	private String missionId;
	private String gid = "";
	private String extra;
	private String type = "";
	private UserShareRequest request;
	private boolean withGold = false;

	public UserShareAction(ChargeResultCallback callback) {
		super(callback);
		this.callback = callback;
	}

	public void setMissionId(String mId) {
		missionId = mId;
	}

	public void setGid(String gid2) {
		gid = gid2;
	}

	public void setExtra(String extension2) {
		extra = extension2;
	}

	public void setType(String type2) {
		type = type2;
	}

	/**
	 * Nothing on this action switches gold back off.
	 */
	public void enableGold() {
		withGold = true;
	}

	@Override
	public void execute() {
		CSLog.debug(UserShareAction.class, "exceute >> UserShareAction -----------------");
		request = new UserShareRequest(this, from, missionId, gid, type,
				extra, withGold);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onShareSuccess((UserShareRequest) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onShareFailure((UserShareRequest) msg);
	}

	@Override
	protected void onError(String str) {
		callback.onShareError(str);
	}

}
