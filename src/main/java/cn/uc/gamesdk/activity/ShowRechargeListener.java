/*
 * Opens the recharge page from the pay screen. It closes dialog 16, builds the page address and
 * tries BrowserUtil.launchInUcBrowser, showing dialog 4 if that call fails.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.util.BrowserUtil;

final class ShowRechargeListener implements View.OnClickListener {
    final PayActivity activity;

    ShowRechargeListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String url;
        this.activity.dismissDialog(16);
        // The ucid is sent as the uid parameter only when it is positive.
        if (GameConfig.getInstance().getUcid() > 0) {
            // With a ucid of 12345, the address ends in ?uid=12345.
            url = "https://pay.acme.example/recharge/recharge.htm?uid=" + String.valueOf(GameConfig.getInstance().getUcid());
        } else {
            url = "https://pay.acme.example/recharge/recharge.htm";
        }
        if (!BrowserUtil.launchInUcBrowser(this.activity, url)) {
            this.activity.showDialog(4);
        }
    }
}
