/*
 * Checks the alpha code typed into AlphaCodeDialog and, if it passes, sends it to the
 * ucid.user.verifyAlpha API with the current session id from GameConfig. The request runs as
 * RequestTask step 309, and AlphaCodeResultListener handles the reply. Dialog 15, shown here
 * before sending, is the one that listener dismisses.
 */
package cn.uc.gamesdk.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.flow.LoginHandler;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.request.VerifyAlphaRequest;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.net.RequestTask;
import cn.uc.gamesdk.ui.dialog.AlphaCodeDialog;

final class AlphaCodeVerifyListener implements View.OnClickListener {
    final LoginActivity activity;
    final AlphaCodeDialog dialog;

    AlphaCodeVerifyListener(LoginActivity activity, AlphaCodeDialog alphaCodeDialog) {
        this.activity = activity;
        this.dialog = alphaCodeDialog;
    }

    @Override
    public final void onClick(View view) {
        String alphacode = ((EditText) this.dialog.findViewById(R.id.alphacodetext)).getText().toString();
        this.activity.getApplicationContext();
        // The code goes through LoginHandler.checkAccountFormat, the same check used for account
        // names. A failing result shows its own message and nothing is sent.
        OperationResult res = LoginHandler.checkAccountFormat(alphacode);
        if (res.isSuccess()) {
            this.activity.showDialog(15);
            Context context = this.activity.getApplicationContext();
            AlphaCodeResultListener listener = new AlphaCodeResultListener(this);
            ApiRequest apiRequest = new ApiRequest(context, "ucid.user.verifyAlpha");
            VerifyAlphaRequest verifyAlphaRequest = new VerifyAlphaRequest();
            // Requires that GameConfig already holds a session object, whose id goes into the
            // request.
            verifyAlphaRequest.setSid(GameConfig.getInstance().getSid().getSid());
            verifyAlphaRequest.setAlphaCode(alphacode);
            apiRequest.setData(verifyAlphaRequest);
            new RequestTask(context, listener, 309).execute(SdkConfig.getUcid(context), apiRequest);
        } else {
            Toast.makeText(this.activity.getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
