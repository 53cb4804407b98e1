/*
 * Runs login from the login button and also acts as the request callback for the steps that
 * follow. onClick copies the user name and password into LoginActivity fields and validates them
 * by account type. It then starts either startLogin or validateAccount, passing itself as the
 * callback. Parsing, success and failure of each numbered step are forwarded to static
 * LoginActivity methods.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.RequestCallback;
import cn.uc.gamesdk.util.Logger;

final class LoginClickListener implements RequestCallback {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Response parseResponse(int param, String raw) {
        return LoginActivity.parseStepResult(this.activity, param, raw);
    }

    @Override
    public final void onSuccess(int param, Response res) {
        LoginActivity.onStepSucceeded(this.activity, param, res, this);
    }

    @Override
    public final void onFailure(int param, Response res) {
        LoginActivity.onStepFailed(this.activity, param, res);
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideAccountList();
        TextView userText = (TextView) this.activity.findViewById(R.id.userLoginText);
        this.activity.userName = userText.getText().toString();
        TextView pwdText = (TextView) this.activity.findViewById(R.id.userPwdText);
        this.activity.password = pwdText.getText().toString();
        // Account type 0 needs a user name that matchesPattern accepts for [0-9]+ and a password
        // of 6 to 20 characters. A 5-character password is rejected; one of 6 through 20
        // characters passes.
        if (this.activity.getSelectedAccountType() == 0) {
            LoginActivity loginActivity = this.activity;
            if (LoginActivity.matchesPattern(this.activity.userName, "[0-9]+")) {
                if (this.activity.password.length() < 6 || this.activity.password.length() > 20) {
                    Toast.makeText(this.activity.getApplicationContext(), "请输入正确的密码", Toast.LENGTH_SHORT).show();
                    // Making rootLayout visible after each rejection keeps the form on screen;
                    // every validation failure below does the same.
                    this.activity.rootLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Dialog 0 is shown before the request starts, in this branch and in the other
                // account-type branch.
                this.activity.showDialog(0);
                LoginActivity.startLogin(this.activity, this);
                return;
            }
            Toast.makeText(this.activity.getApplicationContext(), "请输入正确的uid/手机号", Toast.LENGTH_SHORT).show();
            this.activity.rootLayout.setVisibility(View.VISIBLE);
        } else if (this.activity.userName.length() == 0) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入正确的帐号", Toast.LENGTH_SHORT).show();
            this.activity.rootLayout.setVisibility(View.VISIBLE);
        } else if (this.activity.password.length() == 0) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入正确的密码", Toast.LENGTH_SHORT).show();
            this.activity.rootLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.showDialog(0);
            Logger.debug("LoginActivity", "start gameuserlogin with user:" + this.activity.userName);
            this.activity.validateAccount(this);
        }
    }
}
