/*
 * Stand-in for the ad SDK's listener: told the type and id of the ad the person clicked.
 */
package com.norvavel.ads.service;

public abstract class AbsCommonAdListenre {
    public abstract void a(String adType, String adId);
}
