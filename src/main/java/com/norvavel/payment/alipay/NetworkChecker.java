/*
 * Calls loadConfig only while config is null. If init never ran, loadConfig returns null and
 * config stays null.
 */
package com.norvavel.payment.alipay;

import com.norvavel.pkgamepayment.TomPaymentStartup;

/**
 * Loads the pay settings in the background when a payment starts before they were loaded.
 */
public final class NetworkChecker implements Runnable {

	@Override
	public void run() {
		if (TomPaymentStartup.config == null) {
			TomPaymentStartup.config = TomPaymentStartup.loadConfig();
		}
	}
}
