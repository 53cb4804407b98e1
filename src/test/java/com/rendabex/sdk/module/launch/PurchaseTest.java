/*
 * Tests the game-facing purchase through RendaBexInterface. buyProp queries the cost and shows the
 * bean reminder, whose rows lead to an SMS charge, the card form or the Alipay form. queryOrder
 * checks a pending charge with the gateway. Each buy ends in a Boolean passed to the callback,
 * collected in bought, and every path here expects false.
 */
package com.rendabex.sdk.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.view.View;
import com.norvavel.payment.alipay.ChargeDatabase;
import com.norvavel.pkgamepayment.GatewayServer;
import com.norvavel.pkgamepayment.PayRun;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class PurchaseTest extends SdkTest {
	private GatewayServer gateway;
	private RendaBexInterface sdk;
	private Activity game;
	/**
	 * Results pushed by the buy callback; a copy-on-write list lets the test poll it while the
	 * callback appends.
	 */
	private final List<Boolean> bought = new CopyOnWriteArrayList<>();

	@Before
	public void start() throws Exception {
		// The gateway and the payment SDK start before the SDK, and the game activity is built
		// last to obtain the interface.
		gateway = new GatewayServer();
		PayRun.start();
		SdkHost.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = RendaBexInterface.getInstance(game);
	}

	@After
	public void stop() {
		// Only the gateway is stopped here; SdkTest stops the game-centre server.
		gateway.stop();
	}

	/** The game buys a prop: the cost query, then the bean reminder with its rows. */
	private View remind() throws Exception {
		// The wait ends only when the reminder panel is the root of the latest dialog, so a dialog
		// from another step does not count.
		sdk.buyProp("49", "", bought::add);
		assertTrue(SdkHost.waitUntil(() -> sdk.coinRemind != null && ShadowDialog.getLatestDialog() != null
				&& sdk.coinRemind.getRootView() == ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		return sdk.coinRemind;
	}

	private static View row(View panel, String text) {
		// The text view sits inside the clickable row, hence its parent.
		return (View) find(panel, text).getParent();
	}

	private static boolean shows(int tag) {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag) != null;
	}

	@Test
	public void theSmsRowSendsTheChargeSmsAndTheUnpaidCheckEndsTheBuy() throws Exception {
		View remind = remind();
		// The cost query is sent with cmdtype 6.
		assertTrue(server.received().stream().anyMatch(r -> r.contains("<cmd>getCmdCostInfo</cmd><") && r.contains("<cmdtype>6</cmdtype>")));
		row(remind, "发短信，充值").performClick();
		// Continuing in the confirmation dialog is what sends the SMS.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
		assertTrue(SdkHost.waitUntil(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10660000", sms.getDestinationAddress());
		// The message text is "PK", then the uid, then "-0".
		assertEquals("PK" + Utility.getUid() + "-0", sms.getText());
		// Reporting the SMS as sent lets the SDK check payment, which ends the buy unpaid.
		sms.getSentIntent().send(game, Activity.RESULT_OK, null);
		assertTrue(SdkHost.waitUntil(() -> !bought.isEmpty()));
		assertEquals(List.of(false), bought);
		// After the buy, the server records "c40:" among the user's commands.
		assertTrue(SdkHost.waitUntil(() -> server.users.get(Utility.getUid()).commands.contains("c40:")));
	}

	@Test
	public void theCardAndAlipayRowsOpenThePaymentSdksFormsAndLeavingTheSmsOneShowsThePanelAgain() throws Exception {
		row(remind(), "发短信，充值").performClick();
		// Going back from the SMS confirmation must show the same panel again as the dialog's
		// root.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回").performClick();
		assertTrue(sdk.coinRemind.getRootView() == ShadowDialog.getLatestDialog().getWindow().getDecorView());
		row(sdk.coinRemind, "话费充值卡，充值").performClick();
		PayRun.waitFor(() -> shows(0x8a000001));
		// The card form is closed so that remind() can wait for a new reminder.
		ShadowDialog.getLatestDialog().dismiss();
		row(remind(), "支付宝，充值").performClick();
		PayRun.waitFor(() -> shows(0x5a000001));
	}

	@Test
	public void theOrderQueryReportsTheGatewaysUnpaidAnswer() throws Exception {
		row(remind(), "话费充值卡，充值").performClick();
		PayRun.waitFor(() -> shows(0x8a000001));
		// Seeds charge S9 as pending after the form opens, so queryOrder has an order to check.
		ChargeDatabase.saveCommit("S9", "49_order9", "49", "49_PK_PEAS");
		// The gateway answers unpaid for S9, so the callback receives false and a rechargecheck
		// for S9 is recorded.
		sdk.queryOrder();
		assertTrue(SdkHost.waitUntil(() -> !bought.isEmpty()));
		assertEquals(List.of(false), bought);
		assertTrue(gateway.calls().contains("rechargecheck.jsp signed rechargeId=S9"));
	}
}
