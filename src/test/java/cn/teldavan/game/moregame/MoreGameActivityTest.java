/*
 * Robolectric tests of MoreGameActivity. Each test starts the activity with a "code" extra and
 * checks which URL its WebView last loaded. The SpreadServer, started fresh for each test and
 * stopped after it, knows a page only for code 1001.
 */
package cn.teldavan.game.moregame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreGameActivityTest {
	private SpreadServer server;

	@Before
	public void startServer() throws Exception {
		server = new SpreadServer();
		server.addPage("1001");
		// GameActivity hands its context to PromoBanner at start, before any page posts.
		PromoBanner.setAppContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the activity through create, start and resume so that it queries the server. It then
	 * reads, from the Robolectric shadow, the last URL the WebView was asked to load.
	 */
	private String loadedUrl(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreGameActivity.class).putExtra("code", code);
		MoreGameActivity activity = Robolectric.buildActivity(MoreGameActivity.class, intent).setup().get();
		return shadowOf((WebView) activity.findViewById(R.id.gtw_webview_moregame)).getLastLoadedUrl();
	}

	@Test
	public void loadsThePageTheServerAnswersForTheCode() {
		assertEquals(SpreadServer.pageUrl("1001"), loadedUrl("1001"));
	}

	@Test
	public void loadsNothingWhenTheReplyCodeIsNotZero() {
		// No page was ever added for 2002, so the test expects the WebView to load nothing, which
		// the shadow reports as an empty string.
		assertEquals("", loadedUrl("2002"));
	}
}
