/*
 * Holds one message type's declared count and its parsed PushMsgValue list.
 */
package com.norvavel.payment.alipay;

import java.util.List;

/**
 * 推送信息
 */
public final class PushMsgType {
    public int count;// 消息数量
    public List messages;
}
