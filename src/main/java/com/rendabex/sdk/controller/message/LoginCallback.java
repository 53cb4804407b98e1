/*
 * Success and refusal both receive the UserInfoRequest that ProfileTask sent; onError receives the
 * transport error text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how a getUserInfo request of ProfileTask ended: the profile (success or refusal), or the
 * transport error's text.
 */
public interface LoginCallback extends ActionCallback {
	void onBindSuccess(UserInfoRequest request);
	void onBindFailure(UserInfoRequest request);
	void onError(String error);
}
