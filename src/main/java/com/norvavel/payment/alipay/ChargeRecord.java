/*
 * Plain holder for one pending charge row read by ChargeDatabase.
 */
package com.norvavel.payment.alipay;

public final class ChargeRecord {
    public String orderId;
    public String serial;
    public String curPayId;
    public String gluGameInfo;
    public String extra;
}
