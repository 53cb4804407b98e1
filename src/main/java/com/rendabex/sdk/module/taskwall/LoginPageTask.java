/*
 * Marks the activity's current action as login and opens HtmlActivity. The bundle it passes holds
 * web_type 3 and the mission id under the key web_missonid, spelled as written.
 */
package com.rendabex.sdk.module.taskwall;

import android.content.Intent;
import android.os.Bundle;

import com.rendabex.sdk.module.html.HtmlActivity;

final class LoginPageTask implements Runnable {
    private LoginClickListener listener;
    private final String missionId;

    LoginPageTask(LoginClickListener listener, String missionId) {
        this.listener = listener;
        this.missionId = missionId;
    }

    public final void run() {
        this.listener.loader.activity.currentAction = "登录";
        Intent intent = new Intent(this.listener.loader.activity, HtmlActivity.class);
        Bundle config1 = new Bundle();
        config1.putInt("web_type", 3);
        config1.putString("web_missonid", this.missionId);
        intent.putExtras(config1);
        this.listener.loader.activity.startActivity(intent);
    }
}
