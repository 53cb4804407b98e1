/*
 * Performs the action for one adapter row and picks the action from that row's current state. It
 * reads the HotGameInfo at children[groupIndex][childIndex] when it runs, so if the lists were
 * replaced since the click, it reads whatever entry then sits at those positions. Depending on the
 * state, it starts a download, calls countSmsSent, sends a challenge SMS, opens PkAreaActivity or
 * refreshes the user pages. Any other state does nothing.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Intent;
import android.os.Bundle;

import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.module.pkarea.PkAreaActivity;

import java.util.ArrayList;

final class ActionRunnable implements Runnable {
    private final int groupIndex;
    private final int childIndex;
    private ActionClickListener parent;

    ActionRunnable(ActionClickListener parent, int groupIndex, int childIndex) {
        this.parent = parent;

        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public final void run() {
        // Each value comes from the same two-level lookup. getVersion() supplies the value passed
        // on as the URL, and getIconUrl() supplies the icon argument below.
        String gameId = ((HotGameInfo) ((ArrayList) parent.adapter.children
                .get(groupIndex)).get(childIndex)).getGameId();
        String name = ((HotGameInfo) ((ArrayList) parent.adapter.children
                .get(groupIndex)).get(childIndex)).getGameName();
        int state = ((HotGameInfo) ((ArrayList) parent.adapter.children
                .get(groupIndex)).get(childIndex)).getState();
        String url = ((HotGameInfo) ((ArrayList) parent.adapter.children
                .get(groupIndex)).get(childIndex)).getVersion();
        String icon = ((HotGameInfo) ((ArrayList) parent.adapter.children
                .get(groupIndex)).get(childIndex)).getIconUrl();
        // The first, second and last branches cast adapter.context to RendaBexActivity, so for
        // those states the context must be one.
        if (state == HotGameInfo.STATE_NONE) {
            ((RendaBexActivity) parent.adapter.context).startDownloadTask(name,
                    url, MsgGetGameHotList.TYPE_REFRESH, icon);
        } else if (state == HotGameInfo.STATE_ERROR) {
            ((RendaBexActivity) parent.adapter.context).countSmsSent();
        } else if (state == HotGameInfo.STATE_WAITING) {
            RendaBexActivity.sendChallengeSms(url);
        } else if (state == HotGameInfo.STATE_LOADING) {
            // Opens PkAreaActivity with other_game set to true, plus the row's game id and its
            // getGameName() value stored under GunIqCode.
            Intent i = new Intent(parent.adapter.context,
                    PkAreaActivity.class);

            Bundle b = new Bundle();
            b.putBoolean("other_game", true);
            b.putString("gameId", gameId);
            b.putString("GunIqCode", name);
            i.putExtras(b);

            parent.adapter.context.startActivity(i);
        } else if (state == HotGameInfo.STATE_CANCELLED) {

            ((RendaBexActivity) parent.adapter.context)
                    .updateUserPages();

        }
    }
}
