package cn.uc.gamesdk.activity;

import android.content.Intent;
import android.view.View;

/**
 * Closes registration without setting a result and drops the cached success dialog 8.
 */
final class RegisterReturnListener implements View.OnClickListener {
	final RegisterActivity registerActivity;

	RegisterReturnListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent data = new Intent(registerActivity, LoginActivity.class);
		registerActivity.removeDialog(8);
		registerActivity.finish();

	}

}
