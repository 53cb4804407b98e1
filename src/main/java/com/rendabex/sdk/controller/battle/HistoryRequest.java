/*
 * Paged battle list request: execute() sends getBattleList with type, ps (page size) and pn (page
 * number) through HistoryResponse, and BaseAction routes the reply to the listener's three
 * methods.
 */
package com.rendabex.sdk.controller.battle;

import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/**
 * Asks for a page of my challenge letters (getBattleList): type "0" open letters, "1" the history.
 */
public class HistoryRequest extends BaseAction {
	private final HistoryListener listener;
	/**
	 * All three are sent as the strings given, for example "0", "20" and "1"; nothing here checks
	 * them.
	 */
	private final String type, pageSize, page;

	public HistoryRequest(HistoryListener listener, String type, String pageSize, String page, String from) {
		super(listener);
		this.listener = listener;
		this.type = type;
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	@Override
	public void execute() {
		requestMessage = new HistoryResponse(this, "getBattleList", from, "type", type, "ps", pageSize, "pn", page);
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
