/*
 * Starts the avatar-change task: it marks the current action as modify, builds a UserPicView for
 * the mission and shows it in a dialog titled for choosing an avatar.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

import com.rendabex.sdk.controller.view.UserPicView;

final class ModifyAvatarListener implements View.OnClickListener {
    final TaskListLoader loader;
    private final String missionId;
    private final String reward;
    private final int index;

    ModifyAvatarListener(TaskListLoader loader, String missionId, String reward, int index) {
        this.loader = loader;
        this.missionId = missionId;
        this.reward = reward;
        this.index = index;
    }

    public final void onClick(View v) {
        this.loader.activity.currentAction = "修改";
        this.loader.activity.userPicView = new UserPicView(this.loader.activity, this.missionId);
        this.loader.activity.showView("选择头像", this.loader.activity.userPicView, null, null);
        // The chosen bitmap flows through AvatarSelectCallback to AvatarUpdateTask, which credits
        // this row's reward and marks the row at this index done.
        this.loader.activity.userPicView.setListener(new AvatarSelectCallback(this, this.reward, this.index));
    }
}
