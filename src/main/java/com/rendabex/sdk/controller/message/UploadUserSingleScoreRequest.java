/*
 * Builds an uploadUserSingleScore request with the source, the current uid and the score as tag s.
 * It keeps the couponid and msg reply fields for getCouponId and getMessage.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class UploadUserSingleScoreRequest extends GameMessage {
	private String couponId;
	private String message;

	public UploadUserSingleScoreRequest(MessageHandler context, String score, String from) {
		super(context);
		
		beginMessage("uploadUserSingleScore");

		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("s", score);

		body = endMessage();
		setContentLength();
	}

	/**
	 * Returns null until a couponid field has been handled by onField.
	 */
	public String getCouponId() {
		return couponId;
	}

	public String getMessage() {
		return message;
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("couponid"))
			couponId = value;
		else if (name.equals("msg"))
			message = value;
	}
}
