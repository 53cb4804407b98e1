package com.rendabex.sdk.module.html;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import org.junit.Before;
import org.junit.Test;

public class HtmlActivityTest extends SdkTest {
	@Before
	public void start() throws Exception {
		SdkHost.start();
	}

	private static WebView web(View view) {
		if (view instanceof WebView) return (WebView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = web(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String shown(Object... extras) throws Exception {
		HtmlActivity page = SdkHost.open(HtmlActivity.class, extras);
		return shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl();
	}

	@Test
	public void eachWebTypeShowsTheInitDatasPageOfThatType() throws Exception {
		assertEquals(server.webPages[0], shown());
		assertEquals(server.webPages[1], shown("web_type", 1));
		assertEquals(server.webPages[2], shown("web_type", 2));
		assertEquals(server.webPages[3] + "?uid=" + Utility.getUid() + "&missionid=50", shown("web_type", 3, "web_missonid", "50"));
		assertEquals("http://games.example/web/news.html", shown("web_url", "http://games.example/web/news.html"));
	}
}
