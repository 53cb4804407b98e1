/*
 * Saves two card recharges, starts a card payment and waits until no charge is pending. The
 * gateway must then have received the stats call for this user and one signed check per stored
 * recharge.
 */
package com.norvavel.pkgamepayment;

import static org.junit.Assert.assertTrue;

import com.norvavel.payment.alipay.ChargeDatabase;
import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stats ping and the re-check of stored card recharges that each card payment starts. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidStatsRunnableTest extends PaymentTest {
	@Test
	public void theStatsReachTheGatewayAndEachStoredChargeIsRecheckedAndTheFinalOnesDeleted() throws Exception {
		// Opening the store for this activity first gives the static saveCommit calls a database
		// to write to.
		ChargeDatabase.getInstance(activity);
		ChargeDatabase.saveCommit("S7", "49_order7", "49", "49_PK_PEAS");
		ChargeDatabase.saveCommit("S8", "49_order8", "49", "49_PK_PEAS");
		TomPayPrepaidCardUI.newInstance(activity).startPayment(new TomPaymentInfo(activity, "49", "PK_PEAS"), new PayRun(), "http://g.norvavel.com/cb");
		// The payment's background work deletes each stored charge once the check reports it as
		// final, so an empty pending list marks the end.
		PayRun.waitFor(() -> ChargeDatabase.getPendingCharges().isEmpty());
		assertTrue(gateway.calls().toString(), gateway.calls().containsAll(java.util.Arrays.asList(
				"log.jsp userId=" + new TomPaymentInfo(activity, "49", "PK_PEAS").getUserId() + "&type=1&payId=1001&ua=robolectric",
				"rechargecheck.jsp signed rechargeId=S7", "rechargecheck.jsp signed rechargeId=S8")));
	}
}
