/*
 * Click handler for a friend row's challenge button. It reads the entry at the stored position
 * from the adapter at click time. If that entry's id equals the current user's id, it shows a
 * refusal toast instead of opening the challenge.
 */
package com.rendabex.sdk.module.myfriends;

import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;
import java.util.List;

final class ChallengeClickListener implements View.OnClickListener {
    private FriendListAdapter adapter;

    private final int position;

    ChallengeClickListener(final FriendListAdapter adapter2, final int position2) {
        this.adapter = adapter2;
        this.position = position2;
    }

    @Override
    public final void onClick(final View v) {
        if (((DownloadTaskInfo) this.adapter.getItem(position)).id.equals(Utility.getUid())) {
            Tool.showToast("不可以挑战自己哦~");
        } else {
            // The challenge call takes a list, so the one chosen entry is wrapped in a single-item
            // list and passed on with the page key and token.
            ArrayList<DownloadTaskInfo> infos = new ArrayList<DownloadTaskInfo>();
            infos.add((DownloadTaskInfo) this.adapter.getItem(position));
            this.adapter.activity.showStyleTwoChallengeWithMessage(infos, this.adapter.activity.getPageKey(), this.adapter.activity.getToken());
        }
    }
}
