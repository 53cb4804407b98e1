/*
 * Toggles the selected flag of a tapped grid entry in a ChallengeLetterDialogViewStyleTwo. It
 * swaps the row's marker image between a selected drawable and none, then asks the dialog to
 * refresh its send button so the button matches the new selection.
 */
package com.rendabex.sdk.module.battle.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;

final class ChallengeItemClickListener implements AdapterView.OnItemClickListener {

    private ChallengeLetterDialogViewStyleTwo dialogView = null;

    ChallengeItemClickListener(
            final ChallengeLetterDialogViewStyleTwo challengeLetterDialogViewStyleTwo) {
        dialogView = challengeLetterDialogViewStyleTwo;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view,
            final int position, final long id) {

        CSLog.debug(ChallengeLetterDialogViewStyleTwo.class, "OnItemClickListener", "view.getId():"
                + view.getId() + "position:" + position);

        DownloadTaskInfo user = (DownloadTaskInfo) adapterView.getItemAtPosition(position);
        // The marker is looked up only inside the tapped row. If the row has no such view, the
        // flag stays unchanged and the send button is not refreshed.
        ImageView imageView = (ImageView) view.findViewById(251662336);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            if (!user.selected) {
                user.selected = true;
                imageView.setImageDrawable(Tool
                        .loadDrawable("gridview_selected.png"));
            } else {
                user.selected = false;
                imageView.setImageDrawable(null);
            }
            dialogView.setSendButtonStatus();
        }
    }
}
