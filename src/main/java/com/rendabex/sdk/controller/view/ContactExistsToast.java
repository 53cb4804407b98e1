/*
 * Runnable that shows a short duplicate-contact toast, reaching the dialog context through the
 * share field of its ContactExistsCallback owner.
 */
package com.rendabex.sdk.controller.view;

import android.widget.Toast;

/**
 * DialogShare中,添加联系人的操作时,若联系人已经存在,则会提示该类
 *
 */
final class ContactExistsToast implements Runnable {
    private ContactExistsCallback owner;

    ContactExistsToast(ContactExistsCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.share.context, "该联系人已存在，请勿重复。", Toast.LENGTH_SHORT).show();
    }

}
