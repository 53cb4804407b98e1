/*
 * Opens an avatar picker on click: a new UserPicView is stored on the activity and shown in a
 * dialog titled 选择头像. It then gets an AvatarLoadedCallback that applies the picked bitmap.
 */
package com.rendabex.sdk.module.personal;

import android.view.View;

import com.rendabex.sdk.controller.view.UserPicView;

final class AvatarClickListener implements View.OnClickListener {

    PersonalActivity activity;

    AvatarClickListener(PersonalActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	activity.userPicView = new UserPicView(activity, "");
	activity.showView("选择头像", activity.userPicView, null, null);
	activity.userPicView.setListener(new AvatarLoadedCallback(this));
    }
}
