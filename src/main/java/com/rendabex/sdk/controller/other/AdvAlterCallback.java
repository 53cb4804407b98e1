/*
 * Receives the parsed reply of a successful ad-alter request as its AdvAlterMessage.
 */
package com.rendabex.sdk.controller.other;

import com.rendabex.sdk.controller.ActionCallback;

public interface AdvAlterCallback extends ActionCallback {
	
	void onAdvAlter(AdvAlterMessage message);
}
