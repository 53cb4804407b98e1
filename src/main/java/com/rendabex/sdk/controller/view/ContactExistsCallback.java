/*
 * Handles the contact-exists event by posting a ContactExistsToast to the UI thread; the dialog's
 * context must be an Activity for the cast to work.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;

import com.rendabex.sdk.widget.ContactCallback;

/**
 * 添加联系人回调,仅用于提示"该联系人已存在"
 *
 */
final class ContactExistsCallback implements ContactCallback {
    final DialogShare share;

    ContactExistsCallback(DialogShare dialog) {
        share = dialog;
    }

    @Override
    public final void onContactExists() {
        ((Activity)share.getContext()).runOnUiThread(new ContactExistsToast(this));
    }

}
