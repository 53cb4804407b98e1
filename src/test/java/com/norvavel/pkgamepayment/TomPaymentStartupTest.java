/*
 * Checks queryOrder. With no stored charge it answers NO. Once a charge is saved it asks the
 * gateway exactly once about that recharge and returns the gateway's JSON reply.
 */
package com.norvavel.pkgamepayment;

import static org.junit.Assert.assertEquals;

import com.norvavel.payment.alipay.ChargeDatabase;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TomPaymentStartupTest extends PaymentTest {
	@Test
	public void theOrderQueryAnswersFromTheGateway() throws Exception {
		TomPaymentInfo purchase = new TomPaymentInfo(activity, "49", "PK_PEAS");
		assertEquals("NO", TomPaymentStartup.queryOrder(activity, purchase, ""));
		ChargeDatabase.saveCommit("S9", "49_order9", "49", "49_PK_PEAS");
		String answer = TomPaymentStartup.queryOrder(activity, purchase, "");
		assertEquals("00202", new JSONObject(answer).getString("returnCode"));
		// The single recorded call proves the first query, made with no stored charge, never
		// reached the gateway.
		assertEquals(Arrays.asList("rechargecheck.jsp signed rechargeId=S9"), gateway.calls());
	}
}
