/*
 * Success and refusal both get the ErrorResult that was sent, whose fields default to empty.
 * Errors get only their text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/** The PK area page, told a game's status rows (OtherGameAction), their refusal or a transport error. */
public interface ErrorCallback extends ActionCallback {
	void onOtherGameLoaded(ErrorResult result);

	void onOtherGameFailed(ErrorResult result);

	void onOtherGameError(String error);
}
