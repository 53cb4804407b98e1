/*
 * RequestTask calls parseResponse when a reply came back, then either onSuccess or onFailure
 * depending on the result's isSuccess.
 */
package cn.uc.gamesdk.net;

import cn.uc.gamesdk.model.result.Response;

/** Takes a step's reply: parses it, then hears whether the step succeeded. */
public interface SyncRequestCallback {
	Response parseResponse(int step, String raw);

	void onSuccess(int step, Response response);

	void onFailure(int step, Response response);
}
