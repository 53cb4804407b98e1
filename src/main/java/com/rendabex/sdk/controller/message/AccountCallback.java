/*
 * Callback with three outcomes, success, refusal and error, none of which carries data.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how a GameUserAction's user request ended.
 */
public interface AccountCallback extends ActionCallback {

	void onGameUserSuccess();

	void onGameUserFailure();

	void onGameUserError();
}
