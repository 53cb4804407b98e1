/*
 * The page is chosen from activity.userId at click time. A null id, or one equal to
 * Utility.getUid(), opens PersonalDataActivity. Any other id opens LeaveMessageActivity with
 * "userid", plus "username" taken from activity.ui.
 */
package com.rendabex.sdk.module.personal;

import android.content.Intent;
import android.view.View;
import com.rendabex.sdk.module.leavemessage.LeaveMessageActivity;
import com.rendabex.sdk.module.personaldata.PersonalDataActivity;
import com.rendabex.sdk.util.Utility;

/**
 * The header's action button: the own details page on the own profile, the message board with
 * the user on someone else's.
 */
final class ActionClickListener implements View.OnClickListener {
	private PersonalActivity activity;

	ActionClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;
		// The null test comes first, so equals is never called on a null userId.
		if (activity.userId == null || activity.userId.equals(Utility.getUid())) {
			intent = new Intent(activity, PersonalDataActivity.class);
		} else {
			intent = new Intent(activity, LeaveMessageActivity.class);
			intent.putExtra("userid", activity.userId);
			intent.putExtra("username", activity.ui.name);
		}
		activity.startActivity(intent);
	}
}
