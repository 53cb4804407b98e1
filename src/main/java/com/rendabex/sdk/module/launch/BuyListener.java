/*
 * Single callback carrying whether the purchase succeeded.
 */
package com.rendabex.sdk.module.launch;

/**
 * The game's side of a purchase (RendaBexInterface.buyProp): told once whether the prop was paid.
 */
public interface BuyListener {
	void onBuyProp(boolean success);
}
