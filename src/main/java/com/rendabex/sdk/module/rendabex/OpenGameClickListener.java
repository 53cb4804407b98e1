/*
 * Click handler for a row's main icon that opens PkAreaActivity. For a game in STATE_CANCELLED, it
 * brings the activity forward with no extras. Otherwise it starts the activity with other_game,
 * the game id and the getGameName() value under GunIqCode, the same extras ActionRunnable sends
 * for STATE_LOADING.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendabex.sdk.module.pkarea.PkAreaActivity;

import java.util.ArrayList;

final class OpenGameClickListener implements View.OnClickListener {

    private final int groupIndex;
    private final int childIndex;
    private HotGameAdapter2 adapter;

    OpenGameClickListener(HotGameAdapter2 adapter, int groupIndex,
            int childIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public final void onClick(View v) {
        // The row is looked up at click time by the stored positions.
        if (((HotGameInfo) ((ArrayList) adapter.children.get(groupIndex)).get(childIndex))
                .getState() == HotGameInfo.STATE_CANCELLED) {
            Intent i = new Intent(adapter.context, PkAreaActivity.class);
            // REORDER_TO_FRONT brings an existing PkAreaActivity in the task to the top instead of
            // creating another.
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            adapter.context.startActivity(i);
        } else {
            Intent i = new Intent(adapter.context, PkAreaActivity.class);
            Bundle b = new Bundle();

            String gameId = ((HotGameInfo) ((ArrayList) adapter.children
                    .get(groupIndex)).get(childIndex)).getGameId();
            String gameIQCode = ((HotGameInfo) ((ArrayList) adapter.children
                    .get(groupIndex)).get(childIndex)).getGameName();

            b.putBoolean("other_game", true);

            b.putString("gameId", gameId);
            b.putString("GunIqCode", gameIQCode);

            i.putExtras(b);
            adapter.context.startActivity(i);
        }
    }
}
