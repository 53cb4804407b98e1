/*
 * Shows the progress text before the challenge request starts, so the person sees it while the
 * request runs.
 */
package com.rendabex.sdk.controller;

import android.view.View;

/** "马上应战": checks what accepting costs (type 2). */
final class AcceptBattleClickListener implements View.OnClickListener {
	private final ActivityController controller;

	AcceptBattleClickListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.showProgress("正在获取账户信息");
		ActivityController.sendChallengeSmsFor(controller, "2");
	}
}
