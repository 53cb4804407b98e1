/*
 * Click handler for a friend row's message button. It reads the entry at the stored position from
 * the adapter at click time. It shows a refusal toast when that entry is the current user.
 * Otherwise it opens LeaveMessageActivity with the entry's id as "userid" and its name as
 * "username".
 */
package com.rendabex.sdk.module.myfriends;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.module.leavemessage.LeaveMessageActivity;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

final class LeaveMessageClickListener implements View.OnClickListener {

    private FriendListAdapter adapter;

    private final int position;

    LeaveMessageClickListener(final FriendListAdapter adapter2,
            final int position2) {
        this.adapter = adapter2;
        this.position = position2;
    }

    @Override
    public final void onClick(final View v) {
        if (((DownloadTaskInfo) adapter.getItem(position)).id
                .equals(Utility.getUid())) {
            Tool.showToast("不可以给自己留言哦~");
        } else {
            Intent intent = new Intent(adapter.getContext(),
                    LeaveMessageActivity.class);
            intent.putExtra("userid",
                    ((DownloadTaskInfo) adapter.getItem(position)).id);
            intent.putExtra("username",
                    ((DownloadTaskInfo) adapter.getItem(position)).name);
            adapter.getContext().startActivity(intent);
        }
    }
}
