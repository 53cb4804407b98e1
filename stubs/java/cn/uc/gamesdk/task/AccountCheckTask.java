/*
 * Stand-in for the game-account check, an outside party that can't be had here: it asks the
 * sign-in server (service game.user.verify, at SdkConfig.getUcid) whether the game account and its
 * password hold, and hands the ticket of its answer on as step 311; a refusal fails with -141 and
 * no answer with -10.
 */
package cn.uc.gamesdk.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.request.LoginData;
import cn.uc.gamesdk.model.result.BindResult;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.net.LogUploader;
import cn.uc.gamesdk.net.SyncRequestCallback;

import org.json.JSONObject;

public final class AccountCheckTask extends AsyncTask<String, Void, String> {
	private final Context context;
	private final SyncRequestCallback callback;

	public AccountCheckTask(Context context, SyncRequestCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... account) {
		LoginData data = new LoginData();
		data.setUserName(account[0]);
		data.setPassword(account[1]);
		ApiRequest request = new ApiRequest(context, "game.user.verify");
		request.setData(data);
		return LogUploader.post(context, SdkConfig.getUcid(context), request);
	}

	@Override
	protected void onPostExecute(String raw) {
		if (raw == null) {
			callback.onFailure(311, new OperationResult(-10));
			return;
		}
		ResponseParser parser = new ResponseParser(raw);
		if (parser.parse().getStatus() == 1) {
			callback.onSuccess(311, new BindResult(((JSONObject) parser.getData()).optString("ticket")));
		} else {
			callback.onFailure(311, new OperationResult(-141));
		}
	}
}
