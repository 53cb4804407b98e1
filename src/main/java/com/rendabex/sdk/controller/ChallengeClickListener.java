/*
 * Click handler of the challenge button: with no opponent selected it only toasts a prompt;
 * otherwise it shows a progress dialog and asks for the cost with type "1".
 */
package com.rendabex.sdk.controller;

import android.view.View;
import android.widget.Toast;

/** "立即挑战": with at least one opponent picked, checks what the challenge costs (type 1). */
final class ChallengeClickListener implements View.OnClickListener {
	private final ActivityController controller;

	ChallengeClickListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		if (ActivityController.selectedUsersOf(controller).isEmpty()) {
			Toast.makeText(controller, "请选择挑战对手", Toast.LENGTH_SHORT).show();
			return;
		}
		controller.showProgress("正在获取账户信息");
		ActivityController.sendChallengeSmsFor(controller, "1");
	}
}
