/*
 * onInitDone signals success, onInit gets the reply on failure and onInitError gets the error
 * text.
 */
package com.rendabex.sdk.controller.other;

import com.rendabex.sdk.controller.ActionCallback;

public interface GetInitCallback extends ActionCallback {

	void onInit(GetInitMessage message);

	void onInitError(String message);

	void onInitDone();
}
