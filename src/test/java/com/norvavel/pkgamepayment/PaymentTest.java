/*
 * Before each test a new GatewayServer is started and PayRun.start resets and starts the SDK on a
 * new activity. The gateway is stopped after each test.
 */
package com.norvavel.pkgamepayment;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;

/** The payment SDK's tests: its gateway stand-in runs, and the game's activity has started the SDK. */
public abstract class PaymentTest {
	protected GatewayServer gateway;
	protected Activity activity;
	protected final PayRun game = new PayRun();

	@Before
	public void start() throws Exception {
		gateway = new GatewayServer();
		activity = PayRun.start();
	}

	@After
	public void stop() {
		gateway.stop();
	}
}
