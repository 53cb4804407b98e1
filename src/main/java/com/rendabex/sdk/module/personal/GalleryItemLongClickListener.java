/*
 * Reads the visitor at the pressed position from activity.visitors, then branches on whether
 * activity.visitStack exists. With a stack, the same activity switches userId and reloads the
 * profile. Without one, a new PersonalActivity starts with the "vid" extra.
 */
package com.rendabex.sdk.module.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.rendabex.sdk.controller.data.DownloadTaskInfo;

/**
 * A long press on a visitor opens that visitor's profile: on another user's page as the next
 * record of the visit stack, on the own page as a new page.
 */
final class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private PersonalActivity activity;

	GalleryItemLongClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadTaskInfo visitor = (DownloadTaskInfo) activity.visitors.get(position);
		if (activity.visitStack != null) {
			// userId is set before loadProfile, so the activity's other listeners see the new
			// user.
			activity.userId = visitor.id;
			activity.loadProfile(visitor.id);
		} else {
			Intent intent = new Intent(activity, PersonalActivity.class);
			intent.putExtra("vid", visitor.id);
			activity.startActivity(intent);
		}
		// Returning true consumes the long press.
		return true;
	}
}
