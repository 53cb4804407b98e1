/*
 * Handles a tap on the first rate option by copying the key and value of rates entry 0 into the
 * shared payment info, closing the selection dialog, then starting payment through the payment UI.
 * The entry must be a PayHelper, or the cast throws.
 */
package com.norvavel.payment.alipay;

import android.view.View;

import com.norvavel.pkgamepayment.components.TomPayAlipayUI;
import com.norvavel.pkgamepayment.components.TomPayAlipay_SelectUI;

public final class FirstItemClickListener
    implements android.view.View.OnClickListener
{
    private TomPayAlipay_SelectUI selectUi;

    @Override
    public final void onClick(View view)
    {
        TomPayAlipay_SelectUI.getPaymentInfo(selectUi).setOptionKey(((PayHelper)TomPayAlipay_SelectUI.getRates(selectUi).get(0)).key);
        TomPayAlipay_SelectUI.getPaymentInfo(selectUi).setOptionValue(((PayHelper)TomPayAlipay_SelectUI.getRates(selectUi).get(0)).value);
        TomPayAlipay_SelectUI.getDialog(selectUi).dismiss();
        // Runs after the option is set, so payment starts with it.
        TomPayAlipayUI.createInstance(selectUi.activity).startPayment(TomPayAlipay_SelectUI.getPaymentInfo(selectUi), TomPayAlipay_SelectUI.getCallback(selectUi), TomPayAlipay_SelectUI.getReturnUrl(selectUi));
    }

    public FirstItemClickListener(TomPayAlipay_SelectUI tompayalipay_selectui)
    {
        selectUi = tompayalipay_selectui;
    }
}
