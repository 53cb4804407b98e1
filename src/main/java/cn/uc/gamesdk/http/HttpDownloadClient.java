/*
 * Runs three independent network probes that use the proxy, user agent and availability check from
 * the parent client. The first is a HEAD request that sorts a URL's status into a small code. The
 * second is a ranged GET that reads roughly the first 20 KB, then pauses. The third is a POST of a
 * fixed text body whose reply is searched for "ok". Each method builds its own DefaultHttpClient
 * with 20-second connect and read timeouts, and sets the proxy only when present and the user
 * agent only when non-empty. Each catches its exceptions and reports failure only through its
 * return value.
 */
package cn.uc.gamesdk.http;

import android.content.Context;

import cn.uc.gamesdk.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpDownloadClient extends CmWapHttpClient {
	public HttpDownloadClient(Context context, String source) {
		super(context, source);
	}

	// Returns -1 for HTTP 200, 0 for a 301/302 redirect, 1 for any other
	// status or on error, and 2 when the client is not available.
	public final int headStatus(String str) {
		// Checked before any network work, so 2 never collides with a status-derived result.
		if (!this.isAvailable()) {
			return 2;
		}
		Logger.debug("HttpDownloadClient", str);
		HttpHead http = null;
		DefaultHttpClient client = null;
		// Starting at 1 means any exception caught below yields the same result as an unexpected
		// status.
		int isNeed = 1;
		try {
			client = new DefaultHttpClient();
			client.setHttpRequestRetryHandler(super.retryHandler);

			final HttpParams httpParameters = client.getParams();
			if (this.proxy != null) {
				httpParameters.setParameter("http.route.default-proxy",
						this.proxy);
			}
			if (this.userAgent.length() > 0) {
				httpParameters.setParameter("http.useragent", this.userAgent);
			}

			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			// With redirects off, a 301 or 302 reaches the checks below instead of being followed
			// to its final status.
			HttpClientParams.setRedirecting(httpParameters, false);
			http = new HttpHead(str);
			HttpResponse response = client.execute(http);
			// The flag is only logged and does not affect the returned value.
			boolean wml = true;
			Header[] headers = response.getHeaders("Content-Type");
			for (Header header : headers) {
				if (header.getValue().toLowerCase().indexOf("wap") >= 0) {
					wml = true;
					break;
				}
			}
			Logger.debug("HttpDownloadClient", "ResponseCOde:"
					+ response.getStatusLine().getStatusCode());
			Logger.debug("HttpDownloadClient", "wml boolean:" + wml);
			// The later checks override this one, for example 302 gives 0 and 304 keeps 1.
			isNeed = response.getStatusLine().getStatusCode() == 200 ? -1 : 1;
			if (response.getStatusLine().getStatusCode() == 302
					|| response.getStatusLine().getStatusCode() == 301) {
				isNeed = 0;
			}
			if (response.getStatusLine().getStatusCode() >= 400) {
				isNeed = 1;
			}
		} catch (ClientProtocolException e) {
			Logger.error("HttpDownloadClient", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Logger.error("HttpDownloadClient", e.toString());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Logger.error("HttpDownloadClient", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Logger.error("HttpDownloadClient", e.toString());
			e.printStackTrace();
		}
		return isNeed;
	}

	/**
	 * Returns true when the server answers 200 or 206, even if the body is empty; unlike the other
	 * methods, it also waits sleepTime milliseconds after the request.
	 */
	public final boolean preloadRange(String url, int sleepTime) {
		if (!this.isAvailable()) {
			return false;
		}
		Logger.debug("HttpDownloadClient", url);

		DefaultHttpClient client = null;
		BufferedInputStream bufferinStream = null;
		boolean result = false;
		try {
			client = new DefaultHttpClient();
			client.setHttpRequestRetryHandler(super.retryHandler);

			final HttpParams httpParameters = client.getParams();
			if (this.proxy != null) {
				httpParameters.setParameter("http.route.default-proxy",
						this.proxy);
			}
			if (this.userAgent.length() > 0) {
				httpParameters.setParameter("http.useragent", this.userAgent);
			}

			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpGet httpget = new HttpGet(url);

			// The range 0-20480 is inclusive, so it asks for 20481 bytes; a 206 means the range
			// was honoured, while a 200 may send the whole body.
			httpget.addHeader("Range", "bytes=" + 0 + "-" + (1024 * 20));
			HttpResponse response = client.execute(httpget);

			if (response != null
					&& (response.getStatusLine().getStatusCode() == 200
							|| response.getStatusLine().getStatusCode() == 206)) {
				HttpEntity sresponse = response.getEntity();
				bufferinStream = new BufferedInputStream(sresponse.getContent());
				byte[] buf = new byte[1024];
				int totalReadCount = 0;
				int readCount = 0;
				// The cap is checked before each read of up to 1024 bytes, so twenty full reads
				// reach 20480 and stop; the bytes are discarded, since only the count matters.
				while (totalReadCount < 1024 * 20
						&& (readCount = bufferinStream.read(buf)) != -1) {
					totalReadCount += readCount;
				}
				Logger.debug("HttpDownloadClient", "total count:" + totalReadCount);
				result = true;
			}
			try {
				// The pause runs whatever the status code was, as long as the request itself did
				// not throw.
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing here covers both normal completion and an exception thrown mid-read.
			if (bufferinStream != null) {
				try {
					bufferinStream.close();
				} catch (IOException e) {
					Logger.error("HttpDownloadClient", e.toString());
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Posts the fixed text "900 Success" and reports whether the reply contains "ok" in any letter
	 * case; a body of "OK" gives true.
	 */
	public final boolean postCheck(String url) {
		if (!this.isAvailable()) {
			return false;
		}
		StringBuffer buffer = new StringBuffer();
		BufferedReader bufferin = null;
		boolean result = false;
		try {
			// Unlike the other two methods, this client gets no retry handler.
			DefaultHttpClient client = new DefaultHttpClient();
			final HttpParams httpParameters = client.getParams();
			if (this.proxy != null) {
				httpParameters.setParameter("http.route.default-proxy",
						this.proxy);
			}
			if (this.userAgent.length() > 0) {
				httpParameters.setParameter("http.useragent", this.userAgent);
			}

			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpPost http = new HttpPost(url);
			http.setHeader("Content-Type", "text/plain");
			Logger.debug("HttpDownloadClient", url);
			// Encoding to UTF-8 can throw UnsupportedEncodingException, which the IOException
			// handler below catches.
			http.setEntity(new ByteArrayEntity("900 Success".getBytes("UTF-8")));
			HttpResponse response = client.execute(http);
			final HttpEntity entity = response.getEntity();
			bufferin = new BufferedReader(
					new InputStreamReader(entity.getContent()));
			String str = null;
			result = false;
			// Each line gets CRLF appended, so the buffer holds the whole reply for the search and
			// the final log.
			while ((str = bufferin.readLine()) != null) {
				buffer.append(str);
				buffer.append("\r\n");
			}
			if (buffer.toString().toLowerCase().indexOf("ok") >= 0) {
				result = true;
			}
			client.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Logger.error("HttpDownloadClient", e.toString());
		} catch (IOException e) {
			Logger.error("HttpDownloadClient", e.toString());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Logger.error("HttpDownloadClient", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Logger.error("HttpDownloadClient", e.toString());
			e.printStackTrace();
		} finally {
			if (bufferin != null) {
				try {
					bufferin.close();
				} catch (IOException e) {
					Logger.error("HttpDownloadClient", e.toString());
					e.printStackTrace();
				}
			}
		}

		// Logged after the finally block, so an empty buffer is logged when the request failed
		// before reading.
		Logger.debug("HttpDownloadClient", buffer.toString());
		return result;
	}
}
