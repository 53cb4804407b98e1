/*
 * Takes the avatar bitmap the user picked and posts an AvatarUpdateTask to the activity's handler.
 * The task carries the task's reward and row index, so the list and balance updates run on that
 * handler's thread, not inside the bitmap callback.
 */
package com.rendabex.sdk.module.taskwall;

import android.graphics.Bitmap;

import com.rendabex.sdk.controller.view.BitmapCallback;

final class AvatarSelectCallback implements BitmapCallback {
    final ModifyAvatarListener listener;
    private final String reward;
    private final int index;

    AvatarSelectCallback(ModifyAvatarListener listener, String reward, int index) {
        this.listener = listener;
        this.reward = reward;
        this.index = index;
    }

    @Override
    public final void onBitmapReady(Bitmap avatar) {
        // The reward and index were captured when ModifyAvatarListener was clicked, so they still
        // describe the row that opened the picker.
        this.listener.loader.activity.handler.post(new AvatarUpdateTask(this, this.reward, avatar, this.index));
    }
}
