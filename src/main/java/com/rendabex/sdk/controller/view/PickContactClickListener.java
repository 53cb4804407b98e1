/*
 * Opens the system contact picker for DialogShare; the result arrives at the hosting Activity with
 * request code 17.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.provider.Contacts;
import android.view.View;

/**
 * DialogShare中，当用户添加联系人时,打开通讯录选择联系人的响应事件
 *
 */
final class PickContactClickListener implements View.OnClickListener {
    private DialogShare share;

    PickContactClickListener(DialogShare dialog) {
        share = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            // The dialog's contactUri is used on API 7 and up when supportHigherApi is set;
            // otherwise the legacy People URI is used.
            if (Build.VERSION.SDK_INT >= 7 && share.supportHigherApi) {
                intent.setData(share.contactUri);
            } else {
                intent.setData(Contacts.People.CONTENT_URI);
            }
            try {
                // Stores the typed text on the dialog before the picker opens; any failure here is
                // only logged, and the picker still opens.
                String text = share.contactEditText.getText().toString();
                share.setInviteText(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((Activity)share.getContext()).startActivityForResult(intent, 17);
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles ACTION_PICK: the error is logged and nothing opens.
            e.printStackTrace();
        }
    }

}
