/*
 * Callback of BattleJoinRequest: success gets a response carrying its battle key, a refusal gets
 * the server's reply, and a transport error gets its text.
 */
package com.rendabex.sdk.controller.battle;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears the answer to taking a challenge (BattleJoinRequest).
 */
public interface BattleJoinListener extends ActionCallback {

	void onBattleJoinSuccess(BattleJoinResponse response);

	void onBattleJoinFailed(BattleJoinResponse response);

	void onLoadFailed(String error);
}
