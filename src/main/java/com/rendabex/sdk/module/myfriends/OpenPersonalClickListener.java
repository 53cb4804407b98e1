/*
 * Click handler for the content area of a friend row. At click time it reads the entry at the
 * stored position from the adapter and opens PersonalActivity, passing that entry's id as the
 * "vid" extra.
 */
package com.rendabex.sdk.module.myfriends;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.module.personal.PersonalActivity;

final class OpenPersonalClickListener implements View.OnClickListener {

    private FriendListAdapter adapter;
    private final int position;

    OpenPersonalClickListener(final FriendListAdapter adapter2,
            final int position2) {
        this.adapter = adapter2;
        this.position = position2;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(adapter.getContext(),
                PersonalActivity.class);
        intent.putExtra("vid", ((DownloadTaskInfo) adapter
                .getItem(position)).id);
        adapter.getContext().startActivity(intent);
    }
}
