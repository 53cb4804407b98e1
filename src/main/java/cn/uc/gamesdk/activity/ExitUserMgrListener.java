/*
 * Finishes UserMgrActivity when clicked, without setting a result code or touching ConfigRegistry.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class ExitUserMgrListener implements View.OnClickListener {
    final UserMgrActivity activity;

    ExitUserMgrListener(UserMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
