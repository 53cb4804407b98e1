/*
 * Ad callback that stores the reported ad type and id on its Advertisement, then sends the ad
 * request and refreshes the ad, in that order, so the type and id are already stored when the
 * request goes out.
 */
package com.rendabex.sdk.controller.view;

import com.norvavel.ads.service.AbsCommonAdListenre;

/**
 * 广告回调，保存回传的信息，报告点击后刷新广告
 *
 */
final class AdvertisementListener extends AbsCommonAdListenre {
    private Advertisement advertisement;

    AdvertisementListener(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public final void a(String adType, String adId) {
        advertisement.adType = adType;
        advertisement.adId = adId;
        Advertisement.sendAdRequest(advertisement);
        advertisement.refreshAd();
    }
}
