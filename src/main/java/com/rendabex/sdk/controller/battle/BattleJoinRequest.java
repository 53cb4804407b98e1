/*
 * Join request built on BaseAction: execute() builds the joinBattle message with this object as
 * its handler and sends it. BaseAction's routing lands in the three overrides, and each forwards
 * to the listener with the reply cast to BattleJoinResponse.
 */
package com.rendabex.sdk.controller.battle;

import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/**
 * Takes a challenge letter ("应战").
 */
public class BattleJoinRequest extends BaseAction {
	/**
	 * Kept typed here; the same object also goes to the base class for the finishing check.
	 */
	private final BattleJoinListener listener;
	private final String bid, bbid;

	public BattleJoinRequest(BattleJoinListener listener, String bid, String bbid, String from) {
		super(listener);
		this.listener = listener;
		this.bid = bid;
		this.bbid = bbid;
		this.from = from;
	}

	@Override
	public void execute() {
		requestMessage = new BattleJoinResponse(this, bid, bbid, from);
		send(requestMessage);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		listener.onBattleJoinSuccess((BattleJoinResponse) message);
	}

	@Override
	protected void onFailure(GameMessage message) {
		listener.onBattleJoinFailed((BattleJoinResponse) message);
	}

	@Override
	protected void onError(String error) {
		listener.onLoadFailed(error);
	}
}
