/*
 * Adds the order id and pay state to a charge answer. Both stay unset (null, and 0 for pending)
 * until they are set, and BankCardView reads the pay state to choose its title.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

public class ChargeResult extends Response {
	private String orderId;
	private int payState;

	public ChargeResult(int status, String message, Context context) {
		super(status, message, context);
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	/** 1 paid, 0 pending. */
	public void setPayState(int payState) {
		this.payState = payState;
	}

	public int getPayState() {
		return payState;
	}
}
