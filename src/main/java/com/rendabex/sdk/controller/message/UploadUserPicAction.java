/*
 * Uploads a picture given by path, together with a mission id, and reports to a PicSourceListener
 * through three argument-less callbacks. execute builds an UploadUserPicRequest from the stored
 * values. These fields have no setters, so different values need a new action.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public class UploadUserPicAction extends BaseAction {
	private String picPath;
	/**
	 * The empty-string default is always overwritten by the constructor, which stores null if mId
	 * is null.
	 */
	private String missionId = "";
	private UploadUserPicRequest request;
	private PicSourceListener callback;

	public UploadUserPicAction(PicSourceListener callback, String path,
			String mId) {
		super(callback);
		this.callback = callback;
		picPath = path;
		missionId = mId;
	}

	@Override
	public void execute() {
		CSLog.debug(UploadUserPicAction.class, "exceute >> ");
		request = new UploadUserPicRequest(this, picPath, missionId, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onUploadPicSuccess();
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onUploadPicFailure();
	}

	@Override
	protected void onError(String str) {
		callback.onUploadPicError();
	}
}
