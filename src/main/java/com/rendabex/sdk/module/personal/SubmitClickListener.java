package com.rendabex.sdk.module.personal;

import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;

import java.util.ArrayList;

/**
 * Builds a one-item list for the selected game and starts a challenge with the activity token.
 */
final class SubmitClickListener implements View.OnClickListener {
    private PersonalActivity activity;

    SubmitClickListener(PersonalActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	ArrayList<DownloadTaskInfo> failList = new ArrayList<DownloadTaskInfo>();
	// Throws if no game is selected yet, because selectedGame is dereferenced without a check.
	DownloadTaskInfo f = new DownloadTaskInfo(activity.userHeader.getUserId(), activity.selectedGame.gameId,
		activity.selectedGame.gameName);
	failList.add(f);
	activity.showStyleTwoChallenge(failList, activity.getToken());
    }
}
