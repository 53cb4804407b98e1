/*
 * Receives the outcome of the alpha-code request sent by AlphaCodeVerifyListener, reaching
 * LoginActivity state through that listener's activity field. LoginHandler parses the raw reply,
 * and dialog 15 is then dismissed; AlphaCodeVerifyListener showed that dialog before sending. On
 * success the auto-login choice is stored, the user is greeted by name and the login screen
 * closes. On failure the message from the response is shown in a toast.
 */
package cn.uc.gamesdk.activity;

import android.widget.Toast;

import cn.uc.gamesdk.flow.LoginHandler;
import cn.uc.gamesdk.model.ConfigRegistry;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.ui.dialog.MessageUtil;

final class AlphaCodeResultListener implements SyncRequestCallback {
    final AlphaCodeVerifyListener listener;

    AlphaCodeResultListener(AlphaCodeVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public final Response parseResponse(int param, String raw) {
        OperationResult loginResult = LoginHandler.handleResponse(raw, this.listener.activity.getApplicationContext());
        this.listener.activity.dismissDialog(15);
        return loginResult;
    }

    @Override
    public final void onSuccess(int param, Response res) {
        // The auto-login flag is written for the user name only when the box is ticked; an
        // unticked box leaves any stored flag as it was.
        if (this.listener.activity.autoLoginCheckBox.isChecked()) {
            this.listener.activity.accountManager.setAutoLogin(this.listener.activity.userName, true);
        }
        MessageUtil.showMessage(this.listener.activity.userName + ",欢迎回来!", this.listener.activity.getApplicationContext());
        this.listener.activity.finish();
        if (ConfigRegistry.getFirstState() != null) {
            ConfigRegistry.getFirstState();
        }
    }

    @Override
    public final void onFailure(int param, Response res) {
        Toast.makeText(this.listener.activity.getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
