package com.rendabex.sdk.module.personal;

import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;

import java.util.ArrayList;

/**
 * Builds a one-item list of the user this page shows and starts a challenge with the page key.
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
	// The user this page shows; the challenge's "from" is the page key, as on the other pages.
	DownloadTaskInfo f = new DownloadTaskInfo();
	f.id = activity.view.getUserId();
	f.name = activity.ui.name;
	f.picUrl = activity.ui.avatar;
	failList.add(f);
	activity.showStyleTwoChallenge(failList, activity.getPageKey());
    }
}
