/*
 * Posts the request in doInBackground and hands the reply text to onPostExecute on the UI thread,
 * where the flag that parseResponse sets decides between onSuccess and onFailure. As with any
 * AsyncTask, one instance can be executed only once.
 */
package cn.uc.gamesdk.net;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;

/**
 * Sends one step's request in the background: execute(url, request). On the UI thread the reply
 * goes to the callback's parseResponse, then to onSuccess or onFailure; no reply fails with -10.
 */
public final class RequestTask extends AsyncTask<Object, Void, String> {
	private final Context context;
	private final SyncRequestCallback callback;
	private final int step;

	public RequestTask(Context context, SyncRequestCallback callback, int step) {
		this.context = context;
		this.callback = callback;
		this.step = step;
	}

	@Override
	protected String doInBackground(Object... params) {
		// params must be the URL string and then the ApiRequest; any other order or type throws a
		// ClassCastException on the background thread.
		return LogUploader.post(context, (String) params[0], (ApiRequest) params[1]);
	}

	@Override
	protected void onPostExecute(String raw) {
		// A null reply skips parseResponse; code -10 takes the text that ErrorMessages keeps for
		// it.
		Response response = raw == null ? new OperationResult(-10) : callback.parseResponse(step, raw);
		if (response.isSuccess()) {
			callback.onSuccess(step, response);
		} else {
			callback.onFailure(step, response);
		}
	}
}
