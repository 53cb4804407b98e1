package com.rendabex.sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's tests: each runs against a game-centre stand-in of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	protected GameCentreServer server;

	@Before
	public void startGameCentre() throws Exception {
		server = new GameCentreServer();
	}

	@After
	public void stopGameCentre() {
		if (server != null) server.stop();
	}
}
