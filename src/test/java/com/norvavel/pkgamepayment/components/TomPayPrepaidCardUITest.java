/*
 * Robolectric tests of the prepaid-card form opened by TomPayPrepaidCardUI for "49"/"PK_PEAS". The
 * valid path follows a submit through the payRecharge call, the charge kept in ChargeDatabase, the
 * polling that raises a notification and clears the pending charge, and the game's reports once
 * the result dialog closes. The second test shows that a number of the wrong length is refused
 * before any gateway call or report.
 */
package com.norvavel.pkgamepayment.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.norvavel.payment.alipay.ChargeDatabase;
import com.norvavel.pkgamepayment.PayRun;
import com.norvavel.pkgamepayment.PaymentTest;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.sytavik.tom.pkrzsj.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TomPayPrepaidCardUITest extends PaymentTest {
	private View form() throws Exception {
		TomPayPrepaidCardUI.newInstance(activity).startPayment(new TomPaymentInfo(activity, "49", "PK_PEAS"), game, "http://g.norvavel.com/cb");
		PayRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0x8a000001) != null);
		View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The form's info text view turns visible only after the dialog exists, so filling fields
		// or reading that text before this point would race the form's setup.
		PayRun.waitFor(() -> form.findViewWithTag(0x8a000014).getVisibility() == View.VISIBLE);
		return form;
	}

	/**
	 * Sets the number and password fields, then clicks submit with no wait, so callers see only
	 * effects that happen synchronously, such as the refusal toast.
	 */
	private void submit(View form, String number, String password) {
		((EditText) form.findViewWithTag(0x8a000011)).setText(number);
		((EditText) form.findViewWithTag(0x8a000013)).setText(password);
		form.findViewWithTag(0x8a000015).performClick();
	}

	private boolean called(String call) {
		// Matches by prefix, so "payRecharge.jsp" matches any recharge call whatever follows it.
		return gateway.calls().stream().anyMatch(c -> c.startsWith(call));
	}

	@Test
	public void aValidCardIsSubmittedStoredAndPolledToTheGatewaysFinalCode() throws Exception {
		View form = form();
		Spinner types = (Spinner) form.findViewWithTag(0x8a000009);
		assertEquals(Arrays.asList("全国移动充值卡30元", "全国联通一卡充50元", "全国电信卡50元"),
				Arrays.asList(types.getItemAtPosition(0), types.getItemAtPosition(1), types.getItemAtPosition(2)));
		// The spinner's first type is selected by default, so the info text describes the 30-yuan
		// card.
		assertTrue(((TextView) form.findViewWithTag(0x8a000014)).getText().toString().startsWith("充值30元,获得300T币"));

		// A 17-digit number and an 18-digit password pass the check; the second test shows 16
		// digits refused.
		submit(form, "12345678901234567", "123456789012345678");
		PayRun.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0x7a000001) != null);
		Dialog result = ShadowDialog.getLatestDialog();
		// The 30-yuan card goes out as cardMoney=3000, one hundred units per yuan.
		assertTrue(called("payRecharge.jsp signed rechargeType=1 cardMoney=3000"));
		// Right after submit exactly one charge is pending; the check further down must remove it.
		assertEquals(1, ChargeDatabase.getPendingCharges().size());

		NotificationManager notices = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice appears only once polling has the gateway's final answer, which here is
		// unpaid, hence the failure text.
		PayRun.waitFor(() -> shadowOf(notices).getAllNotifications().size() == 1);
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		TextView text = notice.contentView.apply(activity, null).findViewById(R.id.tompay_notify_content);
		assertTrue(text.getText().toString(), text.getText().toString().endsWith("充值30元失败,未收到付款"));
		assertTrue(called("rechargecheck.jsp signed rechargeId=S1"));
		assertEquals(0, ChargeDatabase.getPendingCharges().size());

		PayRun.waitFor(() -> !result.isShowing());
		// Both reports come in this order, and only after the result dialog has closed.
		assertEquals(Arrays.asList("exit 5", "exit 3"), game.reports);
	}

	@Test
	public void aCardNumberOfTheWrongLengthIsRefused() throws Exception {
		View form = form();
		submit(form, "1234567890123456", "123456789012345678");
		assertEquals("卡号或密码输入错误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(game.reports.isEmpty());
		// Refused locally: no report reaches the game and no recharge call reaches the gateway.
		assertTrue(!called("payRecharge.jsp"));
	}
}
