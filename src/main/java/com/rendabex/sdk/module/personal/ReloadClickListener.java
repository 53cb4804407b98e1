/*
 * Despite its name, a click only closes all of the activity's open dialogs and reloads nothing.
 */
package com.rendabex.sdk.module.personal;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    private PersonalActivity activity;

    ReloadClickListener(PersonalActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	activity.dismissAllDialogs();
    }

}
