/*
 * Shows a JavaScript-enabled WebView and picks its address from the intent extras: web_url first,
 * otherwise an address chosen by page type from htmlItems. With no address found, the view stays
 * blank.
 */
package com.rendabex.sdk.module.html;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * The SDK's web page: the url it is given (web_url), or the init data's page of its type
 * (web_type: 0 the tab page, 1 help, 2 terms, 3 a mission's login, with web_missonid).
 */
public class HtmlActivity extends ActivityController {
	/**
	 * Shared by all instances and filled through the list getHtmlItems returns.
	 */
	private static ArrayList<HtmlItem> htmlItems = new ArrayList<HtmlItem>();

	public static ArrayList<HtmlItem> getHtmlItems() {
		return htmlItems;
	}

	/** The address of the init data's page of this type, or null. */
	static String findPage(int type) {
		for (HtmlItem item : htmlItems) {
			// Compares the type's decimal text with pg, so type 3 matches pg "3"; the first match
			// wins.
			if (String.valueOf(type).equals(item.pg)) {
				return item.add;
			}
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		initRootLayout(webView, null, extras == null);

		String url = extras == null ? null : extras.getString("web_url");
		if (url == null) {
			int type = extras == null ? 0 : extras.getInt("web_type", 0);
			url = findPage(type);
			String missionId = extras == null ? null : extras.getString("web_missonid");
			if (url != null && type == 3) {
				// Joins with "?" when the address has no query yet, and with "&" otherwise: an
				// address ending in /mission becomes /mission?uid=U&missionid=M, and the mission
				// part is left out when no id was passed.
				url += (url.indexOf('?') < 0 ? "?" : "&") + "uid=" + Utility.getUid()
						+ (missionId == null ? "" : "&missionid=" + missionId);
			}
		}
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
