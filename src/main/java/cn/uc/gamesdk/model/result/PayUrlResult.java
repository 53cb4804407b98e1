/*
 * Adds the URL of a payment page to a charge answer; the URL stays null until setPayUrl is called.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

public class PayUrlResult extends ChargeResult {
	private String payUrl;

	public PayUrlResult(int status, String message, Context context) {
		super(status, message, context);
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getPayUrl() {
		return payUrl;
	}
}
