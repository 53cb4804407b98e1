/*
 * Holds the fields of one push message as filled in by PushMsgParser; toString lists every field
 * in one line for logging.
 */
package com.norvavel.payment.alipay;

public final class PushMsgValue {
    public int msgType;// 信息类型
    public String pushMsgVsn;// 信息版本号
    public int pushMsgId;// 信息id
    public String pushMsgContent;// 信息内容
    public String pushMsgTitle;// 信息标题
    public String pushMsgUrl;// 信息url
    public String pushMsgIsFp;
    public String pushMsgPTime;
    public String pushMsgETime;
    public String pushMsgAction;// 信息动作
    public String pushMsgPage;// 信息页面
    /**
     * Stays 0, and pushMsgPageInfo stays null, unless pageid splits into exactly two parts on the
     * underscore.
     */
    public int pushMsgPageType;// 信息页面类型
    public String pushMsgPageInfo;// 信息页面信息

    /**
     * The last entry, pushMsgePageInfoParam, always prints null.
     */
    @Override
    public final String toString() {
        return "PushMsgValue [msgType=" + msgType + ", pushMsgVsn=" + pushMsgVsn + ", pushMsgID=" + pushMsgId
                + ", pushMsgContent=" + pushMsgContent + ", pushMsgTitle=" + pushMsgTitle + ", pushMsgUrl="
                + pushMsgUrl + ", pushMsgisFp=" + pushMsgIsFp + ", pushMsgpTime=" + pushMsgPTime
                + ", pushMsgeTime=" + pushMsgETime + ", pushMsgeAction=" + pushMsgAction + ", pushMsgePage="
                + pushMsgPage + ", pushMsgePageType=" + pushMsgPageType + ", pushMsgePageInfo=" + pushMsgPageInfo
                + ", pushMsgePageInfoParam=" + (String) null + "]";
    }

}
