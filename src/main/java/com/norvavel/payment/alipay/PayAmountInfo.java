/*
 * A plain data carrier, filled either by the nine-argument constructor or field by field after the
 * empty one.
 */
package com.norvavel.payment.alipay;

/**
 * The fields of one recharge request (PayRequestClient.rechargeAndPay); amount is the card money
 * in fen, which the notices show.
 */
public final class PayAmountInfo {
	public String productDesc;
	public String rechargeType;
	public String cardNo;
	public String cardPwd;
	public String cardMoney;
	public String orderId;
	public String userId;
	public String callbackUrl;
	public String payMoney;
	public String amount;

	public PayAmountInfo() {
	}

	public PayAmountInfo(String productDesc, String rechargeType, String cardNo, String cardPwd, String cardMoney,
			String orderId, String userId, String callbackUrl, String payMoney) {
		this.productDesc = productDesc;
		this.rechargeType = rechargeType;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.cardMoney = cardMoney;
		this.orderId = orderId;
		this.userId = userId;
		this.callbackUrl = callbackUrl;
		this.payMoney = payMoney;
		// amount starts as a copy of cardMoney. After the empty constructor it stays null until a
		// caller sets it.
		this.amount = cardMoney;
	}
}
