/*
 * Grows UserPicView's avatar row until it holds a slot at index, keeping headerViews and
 * headerLayout in step.
 */
package com.rendabex.sdk.controller.view;

import android.widget.ImageView;

import com.rendabex.sdk.util.Tool;

/** Adds an avatar slot for a catalogue picture that has no local file yet; its image comes later. */
final class AddPicItemTask implements Runnable {
	private final UserPicView view;
	private final int index;

	AddPicItemTask(UserPicView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public final void run() {
		// Every missing slot up to index is added, so index 5 on an empty row adds slots 0 to 5.
		// Each click listener gets its own position i, and a row that is already long enough is
		// left as it is.
		while (view.headerViews.size() <= index) {
			int i = view.headerViews.size();
			ImageView header = new ImageView(view.getContext());
			header.setOnClickListener(new AvatarFileClickListener(view, i));
			UserPicView.LayoutParams params = new UserPicView.LayoutParams(Tool.dipToPx(40), Tool.dipToPx(40));
			params.setMargins(0, Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));
			view.headerViews.add(header);
			view.headerLayout.addView(header, params);
		}
	}
}
