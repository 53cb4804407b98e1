/*
 * A thin wrapper over an open HttpURLConnection that gives callers the status, body and length.
 * The caller reads the stream and then calls disconnect.
 */
package com.network.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * An open download connection (HttpConnectionFactory.open).
 */
public final class HttpConnection {
	private final HttpURLConnection connection;

	HttpConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	public InputStream getInputStream() throws IOException {
		return connection.getInputStream();
	}

	public long getContentLength() {
		// -1 when the server sends no length.
		return connection.getContentLengthLong();
	}

	public void disconnect() {
		connection.disconnect();
	}
}
