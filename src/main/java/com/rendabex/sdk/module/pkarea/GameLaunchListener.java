/*
 * On any click, opens the activity that ClassInfo maps to the typeId of the banner currently shown
 * in the first row.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.BannerData;
import com.rendabex.sdk.controller.data.ClassInfo;

final class GameLaunchListener implements View.OnClickListener {

	private PkAreaActivity activity;
	GameLaunchListener(PkAreaActivity activity) { this.activity = activity; }
	public final void onClick(View v) {
		// firstShownIndex must be a valid position in bannerList at click time.
		if (PkAreaActivity.bannerList != null && !PkAreaActivity.bannerList.isEmpty()) {
			Class forward = ClassInfo.getActivityClass(((BannerData) PkAreaActivity.bannerList.get(activity.firstShownIndex)).typeId);

			Intent intent = new Intent(activity, forward);
			intent.addFlags(131072);
			activity.startActivity(intent);
		}
	}
}
