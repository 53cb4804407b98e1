/*
 * Action button of a notice dialog: it closes the dialogs, opens the notice link with ACTION_VIEW
 * when the link is non-empty, and queues the next notice.
 */
package com.rendabex.sdk.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** "Download" or "upgrade" on a notice: opens its link, then shows the next notice. */
final class NoticeActionListener implements View.OnClickListener {
	private final ActivityController controller;
	private final String link;
	private final String title;

	NoticeActionListener(ActivityController controller, String link, String title) {
		this.controller = controller;
		this.link = link;
		this.title = title;
	}

	@Override
	public final void onClick(View v) {
		controller.dismissAllDialogs();
		if (link != null && link.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			intent.putExtra(Intent.EXTRA_TITLE, title);
			controller.startActivity(intent);
		}
		// The next notice is posted rather than shown directly, so it appears after this click
		// returns, even when the link was empty.
		controller.handler.post(new NoticeShowTask(controller));
	}
}
