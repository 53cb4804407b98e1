/*
 * Hides the account dropdown and opens RegisterActivity with startActivityForResult and request
 * code 1, so the result comes back to LoginActivity.
 */
package cn.uc.gamesdk.activity;

import android.content.Intent;
import android.view.View;

final class RegisterNavListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterNavListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideAccountList();
        Intent intent = new Intent(this.activity, RegisterActivity.class);
        this.activity.startActivityForResult(intent, 1);
    }
}
