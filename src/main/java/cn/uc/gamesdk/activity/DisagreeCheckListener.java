/*
 * Handles a click that declines the user agreement on the registration screen. It hides the
 * agreement panel, shows the registration form again and unticks the agreement check box, which
 * blocks registration until it is ticked again.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.WindowStyle;

final class DisagreeCheckListener implements View.OnClickListener {
    final RegisterActivity activity;
    final TextView titleView;
    final Button registerButton;

    DisagreeCheckListener(RegisterActivity activity, TextView titleView, Button registerButton) {
        this.activity = activity;
        this.titleView = titleView;
        this.registerButton = registerButton;
    }

    @Override
    public final void onClick(View view) {
        this.activity.agreementLayout.setVisibility(View.GONE);
        this.activity.registerLayout.setVisibility(View.VISIBLE);
        ((CheckBox) this.activity.findViewById(R.id.agreementCheckBox)).setChecked(false);
        // Only the full-size style restores the title and the register button, undoing what
        // ShowAgreementListener changed in that style.
        if (this.activity.dialogStyle.equals(WindowStyle.FullSize)) {
            this.titleView.setText("注册");
            this.registerButton.setVisibility(View.VISIBLE);
        }
    }
}
