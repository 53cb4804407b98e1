/*
 * Tests which URL HtmlActivity loads for each web_type or an explicit web_url; shown() opens a
 * page with the extras and returns the last URL loaded by its first WebView.
 */
package com.rendabex.sdk.module.html;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

	private static String shown(Object... extras) throws Exception {
		HtmlActivity page = SdkHost.open(HtmlActivity.class, extras);
		return shadowOf(find(page.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
	}

	@Test
	public void eachWebTypeShowsTheInitDatasPageOfThatType() throws Exception {
		// With no extras the page loads the first of the server's pages.
		assertEquals(server.webPages[0], shown());
		assertEquals(server.webPages[1], shown("web_type", 1));
		assertEquals(server.webPages[2], shown("web_type", 2));
		// Type 3 appends the uid and the mission id as a query: for uid u1 this gives
		// "?uid=u1&missionid=50". The type goes as an int extra and the mission id as a string.
		assertEquals(server.webPages[3] + "?uid=" + Utility.getUid() + "&missionid=50", shown("web_type", 3, "web_missonid", "50"));
		// A web_url without a web_type is loaded as given.
		assertEquals("http://games.example/web/news.html", shown("web_url", "http://games.example/web/news.html"));
	}
}
