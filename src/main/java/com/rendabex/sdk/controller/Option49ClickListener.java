/*
 * Click handler shared by the task rows that earn beans: it closes the dialogs and starts
 * TaskWallActivity from the controller activity.
 */
package com.rendabex.sdk.controller;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.module.taskwall.TaskWallActivity;

/** Task rows 49 and 51 (tasks that earn beans): open the task wall, where they are done. */
final class Option49ClickListener implements View.OnClickListener {
	private final ActivityController controller;

	Option49ClickListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.dismissAllDialogs();
		controller.startActivity(new Intent(controller, TaskWallActivity.class));
	}
}
