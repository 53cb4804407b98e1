/*
 * Two no-argument actions, startBattle and takeBattle, implemented here by BattleCallbackImpl and
 * MyBattleCallback.
 */
package com.rendabex.sdk.module.battle;

public interface BattleCallback {
	public void startBattle();
	public void takeBattle();
}
