/*
 * Finishes UserMgrActivity when clicked and then reads ConfigRegistry.getThirdState.
 * ExitUserMgrListener, by contrast, only finishes the activity.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.model.ConfigRegistry;

final class ExitUserMgrCallbackListener implements View.OnClickListener {
    final UserMgrActivity activity;

    ExitUserMgrCallbackListener(UserMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        if (ConfigRegistry.getThirdState() != null) {
            ConfigRegistry.getThirdState();
        }
    }
}
