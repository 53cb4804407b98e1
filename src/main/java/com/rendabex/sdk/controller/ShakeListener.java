/*
 * Shake callback of the battle page: each onShake() asks BattleActivity for a fresh user list
 * through its static triggerUserList.
 */
package com.rendabex.sdk.controller;

import com.rendabex.sdk.module.battle.BattleActivity;

/**
 * A shake of the phone on the battle page ("摇对手"): asks for new opponents unless a request is
 * already on its way.
 */
public class ShakeListener {
	private final BattleActivity activity;

	public ShakeListener(BattleActivity activity) {
		this.activity = activity;
	}

	public void onShake() {
		BattleActivity.triggerUserList(activity);
	}
}
