/*
 * Success and refusal both receive the UpdateUserInfoRequest that was sent; errors receive only
 * the transport error text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how an updateUserInfo request ended (UpdateUserInfoAction).
 */
public interface UpdateUserInfoListener extends ActionCallback {

	void onUpdateUserInfoSuccess(UpdateUserInfoRequest request);

	void onUpdateUserInfoFailure(UpdateUserInfoRequest request);

	void onUpdateUserInfoError(String error);
}
