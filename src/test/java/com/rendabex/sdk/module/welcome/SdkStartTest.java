/*
 * Checks the SDK start through WelcomeActivity. With the server up, init ends in INIT_DONE after a
 * getInit request, the index tab and picture prefix come from the reply, and the home activity is
 * started. With the server stopped, init ends in INIT_ERROR, a toast reports it, and nothing is
 * started.
 */
package com.rendabex.sdk.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.module.rendabex.RendaBexActivity;
import com.rendabex.sdk.util.Utility;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SdkStartTest extends SdkTest {
	@Test
	public void theWelcomeScreenInitsTheSdkAndOpensItsHomePage() throws Exception {
		WelcomeActivity welcome = SdkHost.start();

		assertEquals(RendaBexInterface.INIT_DONE, Utility.getInitStatus());
		assertTrue(server.received().stream().anyMatch(r -> r.contains("<cmd>getInit</cmd>")));
		assertEquals("p22", Utility.getIndexTab());
		assertEquals(server.upic, Utility.getPicUrlPrefix());
		Intent home = shadowOf(welcome).getNextStartedActivity();
		assertEquals(RendaBexActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void withTheGameCentreDownTheStartFailsAndTheWelcomeScreenSaysSo() throws Exception {
		server.stop();
		server = null;

		WelcomeActivity welcome = SdkHost.start();

		assertEquals(RendaBexInterface.INIT_ERROR, Utility.getInitStatus());
		assertEquals("获取初始化数据失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// A failed init starts no activity, so the welcome screen stays where it is.
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}
}
