/*
 * Battle list request for one feed entry: execute() sends getGameBattleList with the toppid tag
 * through HistoryResponse. The reply reaches the same HistoryListener methods as HistoryRequest's,
 * so a page can handle both with one listener.
 */
package com.rendabex.sdk.controller.battle;

import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/**
 * Asks for the open challenge letters of one PK-feed entry (getGameBattleList, by its top pid).
 */
public class GameListAction extends BaseAction {
	private final HistoryListener listener;
	private final String topPid;

	public GameListAction(HistoryListener listener, String topPid, String from) {
		super(listener);
		this.listener = listener;
		this.topPid = topPid;
		this.from = from;
	}

	@Override
	public void execute() {
		// HistoryResponse adds from and uid ahead of the toppid pair.
		requestMessage = new HistoryResponse(this, "getGameBattleList", from, "toppid", topPid);
		send(requestMessage);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		listener.onBattleListLoaded((HistoryResponse) message);
	}

	@Override
	protected void onFailure(GameMessage message) {
		listener.onBattleListFailed((HistoryResponse) message);
	}

	@Override
	protected void onError(String error) {
		listener.onBattleListError(error);
	}
}
