/*
 * Look callback: success and refusal get the UserLookRequest, errors get only their text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how a userLook request ended (UserLookAction).
 */
public interface OnLogoutListener extends ActionCallback {

	void onLookSuccess(UserLookRequest request);

	void onLookFailure(UserLookRequest request);

	void onLookError(String error);
}
