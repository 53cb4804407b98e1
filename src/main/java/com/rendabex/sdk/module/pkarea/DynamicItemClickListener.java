/*
 * Opens PersonalActivity for the user behind a clicked icon in the second or third dynamic row,
 * passing that scrollList entry's vid.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.PkItem;
import com.rendabex.sdk.module.personal.PersonalActivity;

final class DynamicItemClickListener implements View.OnClickListener {

	private PkAreaActivity activity;
	DynamicItemClickListener(PkAreaActivity activity) { this.activity = activity; }
	public final void onClick(View v) {
		int id = v.getId();

		// Row icons get these ids through setIconId, so a click on row 2's icon area carries
		// iconIds[1]; the first row's id is not handled here.
		if (id == GameDynamicView.iconIds[1]) {

			// The shown indices are read at click time, so they must still be valid positions in
			// scrollList.
			if (PkAreaActivity.scrollList != null && !PkAreaActivity.scrollList.isEmpty()) {
				final String vid = ((PkItem) PkAreaActivity.scrollList.get(activity.scrollShownIndex)).vid;

				Intent intent = new Intent(activity, PersonalActivity.class);
				intent.putExtra("vid", vid);
				activity.startActivity(intent);
			}
		} else if (id == GameDynamicView.iconIds[2]) {

			if (PkAreaActivity.scrollList != null && !PkAreaActivity.scrollList.isEmpty()) {
				final String vid = ((PkItem) PkAreaActivity.scrollList.get(activity.thirdShownIndex)).vid;

				Intent intent = new Intent(activity, PersonalActivity.class);
				intent.putExtra("vid", vid);
				activity.startActivity(intent);

			}
		}
	}
}
