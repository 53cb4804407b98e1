/*
 * Runs account registration. As the register button's click handler, it reads and validates the
 * nickname and password, then sends them to the ucid.user.register API as RequestTask step 304
 * with itself as callback. RegisterHandler parses the reply using the nickname stored on the
 * activity during the click. Success stores the account id and the alpha-code flag on
 * RegisterActivity and swaps dialog 7 for dialog 8. Failure shows the message from the response
 * and closes dialog 7.
 */
package cn.uc.gamesdk.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.flow.RegisterHandler;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.request.RegisterRequest;
import cn.uc.gamesdk.model.result.RegisterResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.RequestCallback;
import cn.uc.gamesdk.net.RequestTask;
import cn.uc.gamesdk.util.Logger;

final class RegisterCallback implements RequestCallback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Response parseResponse(int param, String raw) {
        // Only step 304 is handled; any other step yields a RegisterResult marked unsuccessful,
        // carrying an error message.
        switch (param) {
            case 304:
                return RegisterHandler.register(raw, this.activity.getApplicationContext(), this.activity.nickName);
        }
        RegisterResult res = new RegisterResult("错误的处理流程步骤");
        res.setSuccess(false);
        return res;
    }

    @Override
    public final void onSuccess(int param, Response res) {
        // Steps other than 304 change nothing on success.
        switch (param){
            case 304:
                this.activity.accountId = ((RegisterResult) res).getAccountId();
                // A result code of -132 sets alphaCode true. Any other code sets it false, so a
                // value from an earlier attempt never carries over.
                if (((RegisterResult) res).getCode() == -132) {
                    this.activity.alphaCode = true;
                } else {
                    this.activity.alphaCode = false;
                }
                // Dialog 7 is the one onClick showed before sending; dialog 8 appears only on this
                // success path.
                this.activity.dismissDialog(7);
                this.activity.showDialog(8);
        }
    }

    @Override
    public final void onFailure(int param, Response res) {
        Toast.makeText(this.activity.getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
        this.activity.dismissDialog(7);
        Logger.debug("RegisterActivity", "error @ : " + param);
    }

    @Override
    public final void onClick(View view) {
        TextView nickTextView = (TextView) this.activity.findViewById(R.id.nickEditText);
        TextView pwdTextView = (TextView) this.activity.findViewById(R.id.pwdEditText);
        this.activity.nickName = nickTextView.getText().toString();
        this.activity.password = pwdTextView.getText().toString();
        // The agreement box must be ticked first. AgreeCheckListener and DisagreeCheckListener set
        // it from the agreement panel.
        if (((CheckBox) this.activity.findViewById(R.id.agreementCheckBox)).isChecked()) {
            // Checks run in order and stop at the first failure, each with one toast: both fields
            // non-empty, nickname of 2 to 20 characters, no &, * or @ in the nickname, password of
            // 6 to 20 characters, then no &, * or @ in the password. For example, nickname "a"
            // fails the length check even when the password is valid.
            if (this.activity.nickName.length() == 0 || this.activity.password.length() == 0) {
                Toast.makeText(this.activity.getApplicationContext(), "昵称或者密码不能为空!", Toast.LENGTH_SHORT).show();
            } else if (this.activity.nickName.length() < 2 || this.activity.nickName.length() > 20) {
                Toast.makeText(this.activity.getApplicationContext(), "昵称为2-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
            } else if (this.activity.nickName.indexOf("&") >= 0 || this.activity.nickName.indexOf("*") >= 0 || this.activity.nickName.indexOf("@") >= 0) {
                Toast.makeText(this.activity.getApplicationContext(), "昵称为2-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
            } else if (this.activity.password.length() < 6 || this.activity.password.length() > 20) {
                Toast.makeText(this.activity.getApplicationContext(), "密码为6-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
            } else if (this.activity.password.indexOf("&") >= 0 || this.activity.password.indexOf("*") >= 0 || this.activity.password.indexOf("@") >= 0) {
                Toast.makeText(this.activity.getApplicationContext(), "密码为6-20位,不包含*,@,&等非法字符", Toast.LENGTH_SHORT).show();
            } else {
                // Dialog 7 stays up until onSuccess or onFailure dismisses it.
                this.activity.showDialog(7);
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setNickName(this.activity.nickName);
                registerRequest.setPassword(this.activity.password);
                Context context = this.activity.getApplicationContext();
                ApiRequest apiRequest = new ApiRequest(context, "ucid.user.register");
                apiRequest.setData(registerRequest);
                new RequestTask(context, this, 304).execute(SdkConfig.getUcid(context), apiRequest);
            }
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "注册需要同意用户协议！", Toast.LENGTH_SHORT).show();
        }
    }
}
