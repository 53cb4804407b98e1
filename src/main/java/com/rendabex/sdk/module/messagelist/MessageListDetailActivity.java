/*
 * Shows one message's title and text from the intent extras "msg", "title" and "referid". The
 * detail button is wired to a ShowDetailClickListener only when referid is non-empty and, with
 * challenges disabled, is neither "p14" nor "p15"; in every other case the button is hidden.
 */
package com.rendabex.sdk.module.messagelist;

import android.os.Bundle;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.util.Utility;

public class MessageListDetailActivity extends ActivityController {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MessageListDetailView detailView = new MessageListDetailView(this);
		initRootLayout(detailView, null, false);
		
		// getExtras returns null for an intent without extras, so this screen must be started with
		// them.
		Bundle bu = this.getIntent().getExtras();
		String msg = bu.getString("msg");
		String title = bu.getString("title");
		String refId = bu.getString("referid");
		detailView.setContent(msg);
		detailView.setTitle(title);
		if (refId != null && !refId.equals("")) {
			// With challenges left out the referids "p14" and "p15" also hide the button.
			if (Utility.isChallengeDisabled()) {
				if (refId.equals("p14")) {
					detailView.hideButton();
				} else if (refId.equals("p15")) {
					detailView.hideButton();
				} else {
					detailView.setButtonClickListener(new ShowDetailClickListener(this, refId));
				}
			} else {
				detailView.setButtonClickListener(new ShowDetailClickListener(this, refId));
			}
		} else {
			detailView.hideButton();
		}
		showPkTip();
	}

}
