/*
 * Reacts to the account-type spinner: each selection passes the position and the matching entry of
 * accountTypes to updateLoginState.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final LoginActivity activity;

    SpinnerSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> spinner, View arg1, int position, long arg3) {
        // The position indexes accountTypes directly, so the spinner's items must line up with
        // that array.
        this.activity.updateLoginState(position, this.activity.accountTypes[position]);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
