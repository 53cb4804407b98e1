/*
 * Turns a payment result message into a dialog on the handler's thread. For message code 1, the
 * status is cut from the result text and the signature is checked; the outcome picks one of four
 * dialogs, each with a dismiss listener that resets and releases the payment info and reports an
 * exit code to the callback. Other codes are only passed to the base handler.
 */
package com.norvavel.payment.alipay;

import android.os.Handler;
import android.os.Message;

import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

public final class PaymentResultHandler extends Handler
{
    /**
     * Listeners built here reach the payment UI's activity, callback and payment info through this
     * field.
     */
    TomPayAlipayUI payUi;

    public PaymentResultHandler(TomPayAlipayUI payui)
    {
        // Binds to the looper of the creating thread, so handleMessage runs on that thread.
        super();
        payUi = payui;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        try
        {
            String result = (String)msg.obj;
            SdkLog.logError();
            switch(msg.what)
            {
                default:
                    break;

                case 1:
                    SdkLog.logDebug();
                    try
                    {
                        // the status code sits between "resultStatus=" and ";memo="
                        int statusIndex = result.indexOf("resultStatus=");
                        // Example: "resultStatus={9000};memo=..." yields "{9000}". Without
                        // ";memo=" the end index is -1 and substring throws, as does a null
                        // result, so the catch below shows its dialog.
                        String resultStatus = result.substring(statusIndex + "resultStatus=".length(), result.indexOf(";memo="));
                        // The signature check comes first, so a result of 1 from it wins even when
                        // the status is "{9000}".
                        if((new ResultChecker(result)).checkSign() == 1)
                        {
                            TomPayAlipayUI.setPayingDialog(payUi, (new android.app.AlertDialog.Builder(payUi.activity)).create());
                            TomPayAlipayUI.getPayingDialog(payUi).setIcon(android.R.drawable.ic_dialog_alert);
                            TomPayAlipayUI.getPayingDialog(payUi).setTitle("\u63D0\u793A\uFF1A");
                            TomPayAlipayUI.getPayingDialog(payUi).setMessage("\u60A8\u7684\u8BA2\u5355\u4FE1\u606F\u5DF2\u88AB\u975E\u6CD5\u7BE1\u6539");
                            TomPayAlipayUI.getPayingDialog(payUi).setButton("\u786E\u5B9A", new NoOpClickListener());
                            TomPayAlipayUI.getPayingDialog(payUi).setOnDismissListener(new ResultDismissListener(this));
                            TomPayAlipayUI.getPayingDialog(payUi).show();
                        } else
                        if("{9000}".equals(resultStatus))
                        {
                            TomPayAlipayUI.setResultDialog(payUi, (new android.app.AlertDialog.Builder(payUi.activity)).create());
                            TomPayAlipayUI.getResultDialog(payUi).setIcon(17301659);
                            TomPayAlipayUI.getResultDialog(payUi).setTitle("\u63D0\u793A\uFF1A ");
                            TomPayAlipayUI.getResultDialog(payUi).setMessage(TomPayAlipayUI.mapErrorMessage(resultStatus));
                            TomPayAlipayUI.getResultDialog(payUi).setButton("\u786E\u5B9A", new RetryClickListener(this));
                            // The button starts a background poll; on dismiss this listener
                            // reports exit code 1 and polls as well.
                            TomPayAlipayUI.getResultDialog(payUi).setOnDismissListener(new ConfirmDismissListener(this));
                            TomPayAlipayUI.getResultDialog(payUi).show();
                        } else
                        {
                            // Any other status gets a dialog whose message comes from
                            // mapErrorMessage and whose dismissal reports exit code 2.
                            TomPayAlipayUI.setWaitDialog(payUi, (new android.app.AlertDialog.Builder(payUi.activity)).create());
                            TomPayAlipayUI.getWaitDialog(payUi).setIcon(17301659);
                            TomPayAlipayUI.getWaitDialog(payUi).setTitle("\u63D0\u793A\uFF1A");
                            TomPayAlipayUI.getWaitDialog(payUi).setMessage(TomPayAlipayUI.mapErrorMessage(resultStatus));
                            TomPayAlipayUI.getWaitDialog(payUi).setButton("\u786E\u5B9A", new NoOpClickListener());
                            TomPayAlipayUI.getWaitDialog(payUi).setOnDismissListener(new CloseDismissListener(this));
                            TomPayAlipayUI.getWaitDialog(payUi).show();
                        }
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        // Reached when the status cannot be cut out or a branch above throws;
                        // dismissing this dialog reports exit code 2.
                        TomPayAlipayUI.setFailDialog(payUi, (new android.app.AlertDialog.Builder(payUi.activity)).create());
                        TomPayAlipayUI.getFailDialog(payUi).setIcon(17301659);
                        TomPayAlipayUI.getFailDialog(payUi).setTitle("\u63D0\u793A\uFF1A");
                        TomPayAlipayUI.getFailDialog(payUi).setMessage("\u64CD\u4F5C\u5DF2\u53D6\u6D88");
                        TomPayAlipayUI.getFailDialog(payUi).setButton("\u786E\u5B9A", new NoOpClickListener());
                        TomPayAlipayUI.getFailDialog(payUi).setOnDismissListener(new CancelDismissListener(this));
                        TomPayAlipayUI.getFailDialog(payUi).show();
                    }
                    break;
            }
            // Runs for every message code, after any dialog has been shown.
            super.handleMessage(msg);
        }
        catch(Exception outerException)
        {
            // Failures not caught above, such as a non-String msg.obj or an error while showing
            // the fail dialog, are only printed.
            outerException.printStackTrace();
        }
    }
}
