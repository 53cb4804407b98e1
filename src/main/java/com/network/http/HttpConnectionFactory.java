/*
 * Runs queued HTTP requests on a single worker thread, in the order they were added. execute
 * queues a request. start launches the worker, which takes each request and calls send. send
 * reports the body to onReply or an error to onFailed. The constructor keeps the application
 * context in a static field, which isNetworkAvailable reads. open connects at once for a caller
 * that streams the body itself.
 */
package com.network.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends queued requests one after another on its own thread and hands each reply (or error) back to
 * the request; opens plain connections for downloads.
 */
public final class HttpConnectionFactory {
	/**
	 * Applied to both connecting and reading, in milliseconds.
	 */
	private static final int TIMEOUT = 20000;
	private static Context context;
	private final LinkedBlockingQueue<HttpRequest> queue = new LinkedBlockingQueue<HttpRequest>();
	private int cacheLevel;

	public HttpConnectionFactory(Context context) {
		HttpConnectionFactory.context = context.getApplicationContext();
	}

	/**
	 * Nothing is sent until this runs. Each call starts another worker, and two workers would no
	 * longer send requests one after another.
	 */
	public void start() {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						// take blocks until a request is queued, and an interrupt ends the loop
						// and the thread.
						send(queue.take());
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "HttpConnectionFactory");
		// A daemon thread does not keep the process alive.
		worker.setDaemon(true);
		worker.start();
	}

	/** Queues the request; returns how many wait before it. */
	public int execute(HttpRequest request) {
		// The size is read before the add, so a request added to an empty queue gets 0.
		int ahead = queue.size();
		queue.add(request);
		return ahead;
	}

	public void setCacheLevel(int level) {
		cacheLevel = level;
	}

	private static void send(HttpRequest request) {
		// A request cancelled while it waited is dropped without any callback.
		if (request.isCancelled()) {
			return;
		}
		String reply;
		try {
			// A request with a body is sent as POST, otherwise as GET.
			HttpURLConnection connection = connect(request.url, request.body != null ? "POST" : "GET");
			for (Map.Entry<String, String> header : request.headers.entrySet()) {
				// setFixedLengthStreamingMode sets the length from the encoded bytes, so a given
				// Content-Length header is skipped.
				if (!"Content-Length".equals(header.getKey())) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (request.body != null) {
				byte[] body = request.body.getBytes("utf-8");
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = connection.getResponseCode();
			// Any status other than 200 counts as a failure, and the body is not read.
			if (code != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				request.onFailed("HTTP " + code);
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			reply = bytes.toString("utf-8");
		} catch (IOException e) {
			request.onFailed(String.valueOf(e));
			return;
		}
		// A request cancelled during the exchange gets no reply, but a failure above is still
		// reported.
		if (!request.isCancelled()) {
			request.onReply(reply);
		}
	}

	private static HttpURLConnection connect(String url, String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	public static HttpConnection open(Context context, String url, String method) throws IOException {
		HttpURLConnection connection = connect(url, method);
		connection.connect();
		return new HttpConnection(connection);
	}

	public static boolean isNetworkAvailable() {
		// False until a factory has been built, since only the constructor sets context.
		if (context == null) {
			return false;
		}
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
