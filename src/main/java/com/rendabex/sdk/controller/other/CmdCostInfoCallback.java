/*
 * Gets the parsed cost reply through onGameListLoaded on success and through onGameListRefreshed
 * on failure, and the error text through onError.
 */
package com.rendabex.sdk.controller.other;

import com.rendabex.sdk.controller.ActionCallback;

public interface CmdCostInfoCallback extends ActionCallback {

	void onGameListLoaded(CmdCostInfoMessage message);

	void onGameListRefreshed(CmdCostInfoMessage message);
	
	void onError(String message);
	
}
