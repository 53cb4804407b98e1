/*
 * Success and refusal both get the RankListResult that was sent; errors get only their text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/** The ranking page, told the ranking the server sent, its refusal or a transport error. */
public interface RankListCallback extends ActionCallback {
	void onGetRankListSuccess(RankListResult result);

	void onGetRankListFail(RankListResult result);

	void onGetRankListError(String error);
}
