/*
 * Handles a card choice in an AdapterView by copying three fields of the ChargeInfo at the same
 * position in TomPaymentStartup.config.cardItems into the prepaid-card UI. The fields are serial,
 * used as the card type, orderId, used as the payment code, and payId, used as the extra data. It
 * then shows a warning built from them. The position is used as a direct index, so cardItems must
 * be in the same order as the adapter's items.
 */
package com.norvavel.payment.alipay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;

public final class CardTypeSelectListener implements AdapterView.OnItemSelectedListener {
   private TomPayPrepaidCardUI ui;

   public CardTypeSelectListener(TomPayPrepaidCardUI ui) {
      this.ui = ui;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      String cardType = ((ChargeInfo)TomPaymentStartup.config.cardItems.get(position)).serial;
      TomPayPrepaidCardUI.setCardType(this.ui, cardType);
      String paymentCode = ((ChargeInfo)TomPaymentStartup.config.cardItems.get(position)).orderId;
      TomPayPrepaidCardUI.setPaymentCode(this.ui, paymentCode);
      String extraData = ((ChargeInfo)TomPaymentStartup.config.cardItems.get(position)).payId;
      TomPayPrepaidCardUI.setExtraData(this.ui, extraData);
      TextView messageView = TomPayPrepaidCardUI.getWarnMsgView(this.ui);
      // The amount shown is orderId parsed as an int and divided by 100 with integer division, so
      // "1000" gives 10 and "150" gives 1. A non-numeric orderId throws NumberFormatException
      // here, after the three setters have already run.
      StringBuilder text = (new StringBuilder("充值")).append(Integer.parseInt(((ChargeInfo)TomPaymentStartup.config.cardItems.get(position)).orderId) / 100).append("元,获得").append(((ChargeInfo)TomPaymentStartup.config.cardItems.get(position)).payId).append(TomPaymentStartup.config.unitName);
      String finalHint = "." + "\n" + "最终获得" + TomPaymentStartup.config.unitName;
      String message = text.append(finalHint).append("的数量将以你实际支付的RMB金额为准").toString();
      messageView.setText(message);
      TomPayPrepaidCardUI.getWarnMsgView(this.ui).setVisibility(0);
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
