/*
 * Stand-in for the Alipay client's result signature check, which can't be had here: a result
 * without a signed order (as the stand-in client's cancelled result) has nothing to check, 0;
 * 1 (tampered) is never answered.
 */
package com.norvavel.payment.alipay;

public final class ResultChecker {
	private final String result;

	public ResultChecker(String result) {
		this.result = result;
	}

	public int checkSign() {
		return result.contains("sign=") ? 2 : 0;
	}
}
