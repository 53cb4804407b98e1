/*
 * Tests how TomPayAlipayUI starts a payment, using the shared PayRun as the game's callback. One
 * test follows the signed order to the gateway and the cancelled result back to the game. The
 * other cuts the network and expects a toast and an exit without any gateway call.
 */
package com.norvavel.pkgamepayment.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import com.norvavel.pkgamepayment.PayRun;
import com.norvavel.pkgamepayment.PaymentTest;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TomPayAlipayUITest extends PaymentTest {
	/**
	 * Each call builds a new UI for the base class's activity and reports to game.
	 */
	private void pay() {
		TomPayAlipayUI.createInstance(activity).startPayment(new TomPaymentInfo(activity, "49", "PK_PEAS"), game,
				"http://g.norvavel.com/cogame/v04/addgold_v04.jsp?uid=1&p=2&v=1");
	}

	@Test
	public void theSignedOrderGoesToTheGatewayAndTheCancelledResultExits() throws Exception {
		pay();
		// A progress dialog shows while the order is being sent, so the wait skips it and stops at
		// the next alert, which is the result.
		PayRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Exactly one signed payRecharge call must have reached the gateway, with these two
		// fields.
		assertEquals(Arrays.asList("payRecharge.jsp signed rechargeType=12 cardMoney=1000"), gateway.calls());
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消本次支付操作", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
		// Confirming the result dialog closes it, and exit state 2 must then be the only report
		// the game received.
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PayRun.waitFor(() -> !result.isShowing());
		assertEquals(Arrays.asList("exit 2"), game.reports);
	}

	@Test
	public void withoutNetworkItToastsAndExits() throws Exception {
		// With no active network and the mobile network disconnected, the UI refuses at once. The
		// toast and the exit are therefore checked right after pay returns, without waiting.
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		pay();
		assertEquals("当前网络连接异常，请稍后再试。", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("exit 2"), game.reports);
		assertTrue(gateway.calls().isEmpty());
	}
}
