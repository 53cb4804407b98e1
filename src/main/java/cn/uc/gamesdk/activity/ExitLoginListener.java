/*
 * Finishes LoginActivity when clicked and then reads ConfigRegistry.getFirstState. It takes the
 * same steps as ExitWithCallbackListener.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.model.ConfigRegistry;

final class ExitLoginListener implements View.OnClickListener {
    final LoginActivity activity;

    ExitLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        if (ConfigRegistry.getFirstState() != null) {
            ConfigRegistry.getFirstState();
        }
    }
}
