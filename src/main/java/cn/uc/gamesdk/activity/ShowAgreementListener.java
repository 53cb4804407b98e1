/*
 * Shows the user agreement on the registration screen. It swaps the form panel for the agreement
 * panel and loads a bundled HTML asset into its WebView, with JavaScript off. AgreeCheckListener
 * and DisagreeCheckListener reverse the swap.
 */
package cn.uc.gamesdk.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.WindowStyle;

final class ShowAgreementListener implements View.OnClickListener {
    final RegisterActivity activity;
    final TextView titleView;
    final Button registerButton;

    ShowAgreementListener(RegisterActivity activity, TextView titleView, Button registerButton) {
        this.activity = activity;
        this.titleView = titleView;
        this.registerButton = registerButton;
    }

    @Override
    public final void onClick(View view) {
        this.activity.agreementLayout.setVisibility(View.VISIBLE);
        this.activity.registerLayout.setVisibility(View.GONE);
        WebView webView = (WebView) this.activity.findViewById(R.id.webViewAgreement);
        webView.getSettings().setJavaScriptEnabled(false);
        // The dialog style gets a dark background and xieyi.html. Any other style gets a white
        // background and xieyi1.html, plus a new title and a hidden register button. The agree and
        // disagree listeners restore those two only in full-size style.
        if (this.activity.dialogStyle.equals(WindowStyle.DialogStyle)) {
            webView.setBackgroundColor(Color.rgb(44, 44, 44));
            webView.loadUrl("file:///android_asset/xieyi.html");
        } else {
            this.titleView.setText("Acme账号服务协议");
            this.registerButton.setVisibility(View.GONE);
            webView.setBackgroundColor(Color.rgb(255, 255, 255));
            webView.loadUrl("file:///android_asset/xieyi1.html");
        }
    }
}
