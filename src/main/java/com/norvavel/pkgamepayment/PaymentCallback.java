/*
 * Implemented by the game. The end states are plain ints, so a new state needs both sides to agree
 * on its number.
 */
package com.norvavel.pkgamepayment;

/**
 * What a payment screen reports to the game: payExitCallback with the end state (1 bought,
 * 2 cancelled or left, 3 card submitted and waiting, 4 failed, 5 card info submitted),
 * onPaySuccess when a waiting recharge turns out paid, onNetworkError when the server gave no
 * answer.
 */
public interface PaymentCallback {
	void payExitCallback(int state);

	void onPaySuccess();

	void onNetworkError();
}
