/*
 * Watches keys while the LoadingTask progress dialog is up. Once markRunning has set the shared
 * static state to 1, it cancels the LoadTask with cancel(false) and clears the reference, so a
 * second press does nothing more.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back, search and menu cancel the running task only when LoadingTask.state is 1.
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
   private LoadingTask owner;

   LoadingKeyListener(LoadingTask owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_MENU == keyCode) {
         SdkLog.logError();
         if(LoadingTask.state == 1 && this.owner.task != null) {
            SdkLog.logError();
            this.owner.task.cancel(false);
            this.owner.task = null;
         }
      }

      // Returning false leaves every key to the dialog's own handling.
      return false;
   }
}
