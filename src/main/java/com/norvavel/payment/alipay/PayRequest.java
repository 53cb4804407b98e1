/*
 * A plain holder with public fields and no checks; every field stays null until the caller sets
 * it.
 */
package com.norvavel.payment.alipay;

/**
 * The fields of one pay request (PayRequestClient.pay).
 */
public final class PayRequest {
	public String payMoney;
	public String orderId;
	public String userId;
	public String userPwd;
	public String payType;
	public String couponId;
	public String callbackUrl;
}
