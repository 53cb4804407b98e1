/*
 * Finishes the avatar-change task once a bitmap arrives. It closes the open dialogs and shows a
 * success toast naming the reward. It then credits the reward to the balance, puts the new avatar
 * in the user info view, and marks the row as done.
 */
package com.rendabex.sdk.module.taskwall;

import android.graphics.Bitmap;
import android.widget.Toast;

final class AvatarUpdateTask implements Runnable {
    final AvatarSelectCallback callback;
    private final String reward;
    private final Bitmap avatar;
    private final int index;

    AvatarUpdateTask(AvatarSelectCallback callback, String reward, Bitmap avatar, int index) {
        this.callback = callback;
        this.reward = reward;
        this.avatar = avatar;
        this.index = index;
    }

    public final void run() {
        this.callback.listener.loader.activity.dismissAllDialogs();
        Toast.makeText(this.callback.listener.loader.activity.context, "修改成功,恭喜您获得" + this.reward + "个tom豆", Toast.LENGTH_SHORT).show();
        // addBalance receives the reward as the same string shown in the toast, with no number
        // conversion here.
        this.callback.listener.loader.activity.addBalance(this.reward);
        // The index is the row's position in activityTaskView as set by TaskListLoader. After
        // this, the button reads done and clicks only bring up the completed toast.
        this.callback.listener.loader.activity.userInfoView.setHeadImage(this.avatar);
        ((TaskViewItem) this.callback.listener.loader.activity.activityTaskView.getItems().get(this.index)).getActionButton().setText("已完成");
        ((TaskViewItem) this.callback.listener.loader.activity.activityTaskView.getItems().get(this.index)).getActionButton().setOnClickListener(new CompletedTaskClickListener(this));
    }
}
