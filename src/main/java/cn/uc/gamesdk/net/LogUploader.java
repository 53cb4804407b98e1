/*
 * Opens one connection per call, writes the request's JSON as UTF-8 and reads the whole reply as
 * UTF-8 text. Any failure, from a bad URL to a timeout or an error status that makes
 * getInputStream throw, is logged and returns null.
 */
package cn.uc.gamesdk.net;

import android.content.Context;

import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.util.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a request and waits for the reply, on the calling thread. */
public final class LogUploader {

	/** The reply's body, or null when the server can't be reached. */
	public static String post(Context context, String url, ApiRequest request) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// With 20 seconds for each timeout, a server that doesn't answer can hold the calling
			// thread for 20 s to connect, then 20 s for each read.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.toString().getBytes(StandardCharsets.UTF_8));
			}
			try {
				return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Logger.debug("LogUploader", url + ": " + e);
			return null;
		}
	}
}
