/*
 * Receives only which outcome a command-record request had; no reply data or error text is passed
 * on.
 */
package com.rendabex.sdk.controller.other;

import com.rendabex.sdk.controller.ActionCallback;

public interface ClientCmdRecorderCallback extends ActionCallback {

	void onSuccess();
	
	void onFailure();
	
	void onError();
	
}
