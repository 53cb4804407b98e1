/*
 * Builds the request body anew on every toString call, so the client, game and sid values are read
 * at that moment, not when the request is created. setData replaces the whole data object; without
 * it, an empty object is sent.
 */
package cn.uc.gamesdk.model.request;

import android.content.Context;

import cn.uc.gamesdk.model.ClientParaModel;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.GameParaModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call of a named service: {"service":..., "data":{...}, "client":{...}, "game":{...}, "sid":...},
 * the body that RequestTask and LogUploader post.
 */
public final class ApiRequest {
	private final Context context;
	private final String service;
	private RequestData data = new RequestData();

	public ApiRequest(Context context, String service) {
		this.context = context;
		this.service = service;
	}

	public void setData(RequestData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		JSONObject request = new JSONObject();
		try {
			request.put("service", service);
			request.put("data", data.toJsonObject());
			request.put("client", new ClientParaModel(context).toJsonObject());
			request.put("game", new GameParaModel(context).toJsonObject());
			request.put("sid", GameConfig.getInstance().getSid().getSid());
		} catch (JSONException e) {
			// A JSON error becomes an unchecked exception, so toString never returns a partial
			// body.
			throw new IllegalStateException(e);
		}
		return request.toString();
	}
}
