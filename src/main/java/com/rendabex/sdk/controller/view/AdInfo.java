/*
 * Plain holder that groups a third-party ad view with its image URL and click-through URL.
 */
package com.rendabex.sdk.controller.view;

import com.norvavel.ads.AdCommonView;

/**
 * 第三方广告的一些信息，例如广告图片地址，点击跳转地址
 *
 */
final class AdInfo {
    AdCommonView adView;
    // 图片地址
    String imageUrl;
    // 点击跳转地址
    String targetUrl;

}
