/*
 * Finishes registration on click without setting a result, so the caller gets the default
 * cancelled result.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class RegisterCloseListener implements View.OnClickListener {
	final RegisterActivity registerActivity;

	RegisterCloseListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public final void onClick(View v) {
		registerActivity.finish();
	}

}
