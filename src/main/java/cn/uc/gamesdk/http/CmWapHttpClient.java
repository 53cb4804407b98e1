/*
 * Decides once, when the client is built, whether requests go through a proxy. proxy is set only
 * on a WAP network that has a default proxy host; otherwise it stays null. Subclasses read proxy,
 * userAgent and retryHandler when they send. isAvailable checks connectivity at the moment it is
 * called.
 */
package cn.uc.gamesdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.util.NetworkUtils;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/** An HTTP client that goes through the operator's WAP proxy when the network is a WAP one. */
public abstract class CmWapHttpClient {
	protected final Context context;
	protected HttpHost proxy;
	protected String userAgent = "";
	protected HttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler();

	protected CmWapHttpClient(Context context, String source) {
		this.context = context;
		if (NetworkUtils.isWapNetwork(context) && Proxy.getDefaultHost() != null) {
			// A later change of network does not update proxy; only a newly built client sees it.
			proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
		}
		Logger.debug("CmWapHttpClient", source + " proxy:" + proxy);
	}

	/** Whether a network is connected. */
	public boolean isAvailable() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
