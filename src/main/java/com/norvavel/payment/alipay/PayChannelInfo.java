/*
 * Bundles the channel, banner, notice and extra lists with merchant name, pay URL, sign key, app
 * id, version, hint, footer and an enabled flag of a payment configuration. The constructor stores
 * each argument as given, keeping the same list references and doing no null checks.
 */
package com.norvavel.payment.alipay;

import java.util.List;

public final class PayChannelInfo {
    public List channels;
    public List banners;
    public List notices;
    public String merchantName;
    public String payUrl;
    public String signKey;
    public String appId;
    public String version;
    public String hint;
    public boolean enabled;
    public String footer;
    public List extras;

    public PayChannelInfo(List channels, List banners, List notices, String merchantName,
                          String payUrl, String signKey, String appId, String version, String hint,
                          boolean enabled, String footer, List extras) {
        this.channels = channels;
        this.banners = banners;
        this.notices = notices;
        this.merchantName = merchantName;
        this.payUrl = payUrl;
        this.signKey = signKey;
        this.appId = appId;
        this.version = version;
        this.hint = hint;
        this.enabled = enabled;
        this.footer = footer;
        this.extras = extras;
    }
}
