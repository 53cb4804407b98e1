/*
 * Stand-in for the Alipay client's install check, which can't be had here: the secure-pay client
 * that it looks for is the stand-in RemoteServiceBinder, which is always present.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;

public final class AlipayInstallChecker {
	public AlipayInstallChecker(Activity activity) {
	}

	public boolean isInstalled() {
		return true;
	}
}
