/*
 * Counts focus changes on a prepaid-card view, gained or lost alike, by reading the counter kept
 * in TomPayPrepaidCardUI through getLastCode and writing it back one higher through setLastCode.
 */
package com.norvavel.payment.alipay;

import android.view.View;

import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;

public final class CardFocusCounterListener implements View.OnFocusChangeListener {
   private TomPayPrepaidCardUI ui;

   public CardFocusCounterListener(TomPayPrepaidCardUI ui) {
      this.ui = ui;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      TomPayPrepaidCardUI cardUi = this.ui;
      int focusCount = TomPayPrepaidCardUI.getLastCode(cardUi);
      TomPayPrepaidCardUI.setLastCode(cardUi, focusCount + 1);
      TomPayPrepaidCardUI.getLastCode(this.ui);
   }
}
