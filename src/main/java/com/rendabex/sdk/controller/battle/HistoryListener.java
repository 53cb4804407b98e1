/*
 * Shared by HistoryRequest and GameListAction; onBattleListError gets the transport error text.
 */
package com.rendabex.sdk.controller.battle;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears a battle list (HistoryRequest, GameListAction): loaded (st 0), refused (st not 0, msgInfo
 * says why), or not reached.
 */
public interface HistoryListener extends ActionCallback {

	void onBattleListLoaded(HistoryResponse response);

	void onBattleListFailed(HistoryResponse response);

	void onBattleListError(String error);
}
