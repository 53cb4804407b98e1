/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.norvavel.pkgamepayment;

/**
 * A settings error of the payment SDK, e.g. too few Alipay rates.
 */
public class TompayException extends Exception {
	public TompayException(String message) {
		super(message);
	}
}
