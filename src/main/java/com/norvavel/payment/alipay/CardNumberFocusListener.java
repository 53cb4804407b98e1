/*
 * Checks the length of the card number typed into a TomPayPrepaidCardUI when focus moves, and
 * warns through MessageUtil.showMessage if it does not fit the selected card type. Every focus
 * change, gained or lost, raises the counter read through getLastOrderStatus and written through
 * setLastOrderStatus. The card type string comes from getCardType, which CardTypeSelectListener
 * sets from the chosen ChargeInfo's serial.
 */
package com.norvavel.payment.alipay;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;

public final class CardNumberFocusListener implements View.OnFocusChangeListener {
   private TomPayPrepaidCardUI ui;

   public CardNumberFocusListener(TomPayPrepaidCardUI ui) {
      this.ui = ui;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      TomPayPrepaidCardUI cardUi = this.ui;
      int focusCount = TomPayPrepaidCardUI.getLastOrderStatus(cardUi);
      TomPayPrepaidCardUI.setLastOrderStatus(cardUi, focusCount + 1);
      focusCount = TomPayPrepaidCardUI.getLastOrderStatus(this.ui);
      // the card number length is checked on every second focus change
      if(focusCount % 2 == 0) {
         String cardType = TomPayPrepaidCardUI.getCardType(this.ui);
         // Type "1" expects length 17, "2" expects 15 and "3" expects 19. Any other type,
         // including null, skips the check because the literal is the receiver of equals. The
         // length counts every character typed, not only digits.
         if("1".equals(cardType)) {
            EditText cardInput = TomPayPrepaidCardUI.getCardNumberInput(this.ui);
            String cardNumber = cardInput.getText().toString();
            if(17 != cardNumber.length()) {
               Context context = this.ui.activity;
               MessageUtil.showMessage(context, "移动充值卡位数不对，请核对");
            }
         } else {
            cardType = TomPayPrepaidCardUI.getCardType(this.ui);
            if("2".equals(cardType)) {
               EditText cardInput = TomPayPrepaidCardUI.getCardNumberInput(this.ui);
               String cardNumber = cardInput.getText().toString();
               if(15 != cardNumber.length()) {
                  Context context = this.ui.activity;
                  MessageUtil.showMessage(context, "联通充值卡位数不对，请核对");
               }
            } else {
               cardType = TomPayPrepaidCardUI.getCardType(this.ui);
               if("3".equals(cardType)) {
                  EditText cardInput = TomPayPrepaidCardUI.getCardNumberInput(this.ui);
                  String cardNumber = cardInput.getText().toString();
                  if(19 != cardNumber.length()) {
                     Context context = this.ui.activity;
                     MessageUtil.showMessage(context, "电信充值卡位数不对，请核对");
                  }
               }
            }
         }
      }

   }
}
