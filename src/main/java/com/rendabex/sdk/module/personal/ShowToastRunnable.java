/*
 * Shows the msgInfo text of a UserLookRequest result as a toast. The text is read when the
 * runnable runs, not when it is built.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.message.UserLookRequest;
import com.rendabex.sdk.util.Tool;

final class ShowToastRunnable implements Runnable {

    private final UserLookRequest result;

    ShowToastRunnable(UserLookRequest result) {
	this.result = result;
    }

    @Override
    public final void run() {
	Tool.showToast(result.msgInfo);
    }
}
