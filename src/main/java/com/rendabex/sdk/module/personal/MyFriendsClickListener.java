/*
 * Opens MyFriendsActivity for the user this page shows. It passes type 1 and the page's userId as
 * vid, and that id may be null.
 */
package com.rendabex.sdk.module.personal;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.module.myfriends.MyFriendsActivity;
import com.rendabex.sdk.util.Utility;

final class MyFriendsClickListener implements View.OnClickListener {
    private PersonalActivity activity;

    MyFriendsClickListener(PersonalActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	Intent intent = new Intent(activity.context, MyFriendsActivity.class);
	intent.putExtra("type", "1");
	intent.putExtra("vid", activity.userId);
	// With this flag, a running MyFriendsActivity is brought to the front of its task instead of a
	// new instance being stacked on top.
	if (Utility.shouldReorderToFront()) {
	    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}
	activity.context.startActivity(intent);
    }
}
