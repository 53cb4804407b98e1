/*
 * Hands the registered account back on click: the account id as a string, the password and
 * alphaCode go into a RESULT_OK intent. It then drops the cached dialog 8 and finishes the
 * activity.
 */
package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class RegisterCompleteListener implements View.OnClickListener {
	final RegisterActivity registerActivity;

	RegisterCompleteListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("cn.uc.gamesdk.registeruser",String.valueOf(registerActivity.accountId));
		data.putExtra("cn.uc.gamesdk.registerpwd", registerActivity.password);
		data.putExtra("cn.uc.gamesdk.registeralphacode", registerActivity.alphaCode);
		registerActivity.setResult(Activity.RESULT_OK, data);
		registerActivity.removeDialog(8);
		registerActivity.finish();
	}
}
