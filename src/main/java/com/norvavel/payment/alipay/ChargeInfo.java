/*
 * Plain holder for one charge's order id, serial and pay id.
 */
package com.norvavel.payment.alipay;

public final class ChargeInfo {
    public String orderId;// 订单号
    public String serial;// 序号
    public String payId;// 支付id
}
