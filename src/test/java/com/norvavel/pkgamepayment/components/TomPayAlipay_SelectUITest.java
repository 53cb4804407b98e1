/*
 * Robolectric tests of the Alipay amount chooser started by TomPayAlipay_SelectUI. Each test
 * starts a payment of "49" for "TOM_T" and waits for the chooser dialog. It then checks one of
 * three things: that the rows carry the labels from TomPaymentStartup.config and a row click makes
 * a single recharge call, that too few configured rates raise an error toast, or that a back press
 * leaves one exit report on the game. The activity, game and gateway fixtures come from
 * PaymentTest.
 */
package com.norvavel.pkgamepayment.components;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.norvavel.pkgamepayment.PayRun;
import com.norvavel.pkgamepayment.PaymentTest;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TomPayAlipay_SelectUITest extends PaymentTest {
	private Dialog choose() throws Exception {
		TomPayAlipay_SelectUI.createInstance(activity).startPayment(new TomPaymentInfo(activity, "49", "TOM_T"), game, "http://g.norvavel.com/cb");
		// Both conditions must hold before the rows are read: a latest dialog with no view under
		// View.NO_ID, and a decor holding the 0x5a000001 tag.
		PayRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(View.NO_ID) == null
				&& ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0x5a000001) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String label(Dialog dialog, int row) {
		// Row labels carry consecutive tags from 0x5a000021, so row 0 reads 0x5a000021 and row 4
		// reads 0x5a000025. A missing tag throws a NullPointerException here rather than failing
		// an assertion.
		return ((TextView) dialog.getWindow().getDecorView().findViewWithTag(0x5a000021 + row)).getText().toString();
	}

	@Test
	public void theRowsShowTheConfigLabelsAndARowRechargesItsAmount() throws Exception {
		Dialog dialog = choose();
		TomPaymentStartup.Config config = TomPaymentStartup.config;
		assertEquals(Arrays.asList(config.option1Label, config.option2Label, config.option3Label, config.option4Label, config.option5Label),
				Arrays.asList(label(dialog, 0), label(dialog, 1), label(dialog, 2), label(dialog, 3), label(dialog, 4)));
		dialog.getWindow().getDecorView().findViewWithTag(0x5a000027).performClick();
		// The click's request arrives asynchronously, so the test waits for the first recorded
		// call. The list must then hold exactly that one call, so a second request would fail the
		// test.
		PayRun.waitFor(() -> !gateway.calls().isEmpty());
		assertEquals(Arrays.asList("payRecharge.jsp signed rechargeType=12 cardMoney=2000"), gateway.calls());
	}

	@Test
	public void fewerThanThreeRatesShowTheErrorToast() throws Exception {
		// subList keeps the first two rates, one short of the three that the toast text names as
		// the minimum.
		TomPaymentStartup.config.rates = TomPaymentStartup.config.rates.subList(0, 2);
		// choose() still waits for the chooser's tagged dialog, so this test also needs the dialog
		// to appear with only two rates.
		choose();
		assertEquals("服务器配置alixpay比率不能小于3", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneBackPressLeavesThePaymentOnce() throws Exception {
		Dialog dialog = choose();
		// A full press sends both the down and the up event, yet exactly one "exit 2" is expected,
		// so the pair must not report twice.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("exit 2"), game.reports);
	}
}
