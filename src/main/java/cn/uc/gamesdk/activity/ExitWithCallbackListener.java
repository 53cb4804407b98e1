/*
 * Finishes LoginActivity when clicked and then reads ConfigRegistry.getFirstState. The same two
 * steps end ExitLoginListener and the success path of AlphaCodeResultListener.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.model.ConfigRegistry;

final class ExitWithCallbackListener implements View.OnClickListener {
    final LoginActivity activity;

    ExitWithCallbackListener(LoginActivity activity) {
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
