/*
 * Challenge request built on BaseAction: execute() builds the startBattle message for vsUids and
 * talk with this object as its handler, and sends it. BaseAction routes the reply to the
 * overrides, which cast it to ChallengeResponse for the listener.
 */
package com.rendabex.sdk.controller.battle;

import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/**
 * Sends a challenge letter ("下战书").
 */
public class ChallengeRequest extends BaseAction {
	private final ChallengeListener listener;
	private final String vsUids, talk;

	public ChallengeRequest(ChallengeListener listener, String vsUids, String talk, String from) {
		super(listener);
		this.listener = listener;
		this.vsUids = vsUids;
		this.talk = talk;
		this.from = from;
	}

	@Override
	public void execute() {
		requestMessage = new ChallengeResponse(this, vsUids, talk, from);
		send(requestMessage);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		listener.onChallengeSuccess((ChallengeResponse) message);
	}

	@Override
	protected void onFailure(GameMessage message) {
		listener.onChallengeFailed((ChallengeResponse) message);
	}

	@Override
	protected void onError(String error) {
		listener.onCheckFailed(error);
	}
}
