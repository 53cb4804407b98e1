/*
 * Handles the footer retry button: it puts the footer back into its loading view, then asks
 * MyBattleActivity for the next history page.
 */
package com.rendabex.sdk.module.battle;

import android.view.View;

final class FooterRetryClickListener  implements  View.OnClickListener {
	private  MyBattleActivity activity;

	FooterRetryClickListener(MyBattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View buttonView) {
		this.activity.footerLayout.showLoadingView();
		this.activity.refreshView();
	}
}
