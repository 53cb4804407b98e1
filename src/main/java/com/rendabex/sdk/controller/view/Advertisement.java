/*
 * Shows one ad chosen from the shared config list returned by Utility.getAdConfigs(). The
 * constructor sizes the view and then calls findAdIndex. findAdIndex picks an entry from the
 * charging flag or from the page key of the hosting ActivityController, then calls refreshAd.
 * refreshAd reuses an AdCommonView from the static adViews cache, which every instance shares, or
 * creates a new one with createAdView, and makes it this layout's only child. onAdvAlter adds
 * rewarded gold to the user balance. clearAdViews detaches every cached view and empties the
 * cache.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.data.AdConfig;
import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.controller.other.AdvAlterCallback;
import com.rendabex.sdk.controller.other.AdvAlterMessage;
import com.rendabex.sdk.controller.other.AdvAlterAction;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.norvavel.ads.AdCommonView;

import java.util.ArrayList;
import java.util.List;

public class Advertisement extends LinearLayout implements
        AdvAlterCallback{
    String adId;
    String  adType;
    /**
     * Either -1, meaning no enabled entry matched and hasAd() is false, or an index straight into
     * Utility.getAdConfigs().
     */
    int  adIndex;
    /**
     * Set only when the context is an ActivityController; its page key then drives the config
     * lookup in findAdIndex.
     */
    ActivityController controller;
    private  Context context;
    /**
     * Holds AdInfo entries shared across all instances, so a view created for one Advertisement
     * can be reused by another; it grows through createAdView.
     */
    private static List adViews=new ArrayList();
    private boolean fromCharging=false;
    public Advertisement(Context context, boolean fromChargingRemind) {
        super(context);
        this.context=context;
        this.fromCharging=fromChargingRemind;
        if(context instanceof ActivityController)
            controller=(ActivityController)context;
        // At a screen width of 480 or more the height wraps its content; below that it is fixed at
        // 40 dip.
        if (MsgManager.getScreenWidth() >= 480) {
            setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }
        else {
            setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, Tool.dipToPx(40)));
        }
        // Must run last, because it reads fromCharging and controller set above and ends by
        // calling refreshAd.
        findAdIndex();
    }

    /**
     * 发送当前广告的请求，没有页面时按 p12 处理
     */
    static void sendAdRequest(Advertisement advertisement) {
        // Precondition: hasAd() must be true, since adIndex is used directly as a list index below
        // and get(-1) would throw.
        AdvAlterAction request = new AdvAlterAction(advertisement);
        if (advertisement.controller != null) {
            request.setPageKey(advertisement.controller.getPageKey());
        } else {
            request.setPageKey("p12");
        }
        request.setAdvType(advertisement.adType);
        // The state field carries the chosen config's imageUrl, and the provider field below
        // carries its adName.
        request.setState(((AdConfig) Utility.getAdConfigs().get(advertisement.adIndex)).imageUrl);
        if (advertisement.controller != null) {
            request.setAdvFrom(advertisement.controller.getPageKey());
        } else {
            request.setAdvFrom("p12");
        }
        request.setAdvId(advertisement.adId);
        request.setAdvPvd(((AdConfig) Utility.getAdConfigs().get(advertisement.adIndex)).adName);
        request.execute();
    }

    public static void clearAdViews(){
        for(int i=0;i<adViews.size();i++){
        	// A cached view may still sit inside some Advertisement; clearing that parent's
        	// children detaches it. The parent is cast to LinearLayout, and an
        	// IllegalArgumentException is ignored so the loop goes on.
        	if (((AdInfo) adViews.get(i)).adView.getParent() != null) {
        		try {
        			((LinearLayout)((AdInfo) adViews.get(i)).adView.getParent())
        			.removeAllViews();
        		} catch (IllegalArgumentException e) {
        			//
        		}
        	}
        }
        adViews.clear();
        adViews=new ArrayList();
    }
    /**
     * 找到合适的广告链接
     */
    private void findAdIndex() {
    	// Reset first, so that if nothing matches, hasAd() reports false and refreshAd returns
    	// early.
    	adIndex = -1;
    	
        if (fromCharging) {
        	CSLog.info(Advertisement.class, "isFromChargingRemind=" + fromCharging);
            // There is no break, so the last enabled "p12" entry wins; enabled p12 entries at
            // indexes 2 and 5 give adIndex 5.
            for (int i = 0; i < Utility.getAdConfigs().size(); i++) {
                AdConfig ad = (AdConfig) Utility.getAdConfigs().get(i);
                if (ad.pageKey.equals("p12") && ad.enabled) {
                	adIndex = i;
                }
            }
        } else if (controller != null) {
        	// Scans in list order. A disabled "p00" entry stops the scan and keeps any earlier
        	// "p24" choice. The first enabled entry for the page's key wins and stops the scan.
        	// Enabled "p24" entries act as a fallback, with the later one overwriting the earlier.
        	// Example: [p24 on, pX on] on page pX gives 1, and [p24 on, p00 off, pX on] gives 0.
        	for (int i = 0; i < Utility.getAdConfigs().size(); i++) {
        		AdConfig ad = ((AdConfig) Utility.getAdConfigs().get(i));
        		if (ad.pageKey.equals("p00") && ad.enabled == false) {
        			break;
        		} else if (ad.pageKey.equals(controller.getPageKey()) && ad.enabled) {
        			adIndex = i;
        			break;
        		} else if (ad.pageKey.equals("p24") && ad.enabled) {
        			adIndex = i;
        		}
            }
        } else {
            for (int i = 0; i < Utility.getAdConfigs().size(); i++) {
                AdConfig ad = (AdConfig) Utility.getAdConfigs().get(i);
                if (ad.pageKey.equals("p12") && ad.enabled) {
                	adIndex = i;
                }
            }
        }
        // Called even when adIndex is -1; refreshAd then returns without touching children.
        refreshAd();
    }
    
    /**
     * Requires a valid adIndex and an Activity context because of the cast. It appends to the
     * shared cache without checking for an existing entry, and it stores the config's pageKey in
     * targetUrl.
     */
    private AdCommonView createAdView() {
    	AdInfo ai = new AdInfo();
    	ai.imageUrl = ((AdConfig) Utility.getAdConfigs().get(adIndex)).imageUrl;
    	ai.targetUrl = ((AdConfig) Utility.getAdConfigs().get(adIndex)).pageKey;
    	ai.adView = new AdCommonView((Activity) this.getContext(), Utility.getAdAppId(), ai.imageUrl);
    	CSLog.info(Advertisement.class, "create new AdCommonView " + ai.imageUrl);
    	adViews.add(ai);
    	return ai.adView;
    }
    
    /**
     * 完成广告任务后累加金币并广播通知
     */
    @Override
    public final void onAdvAlter(AdvAlterMessage msg) {
        // Zero gold leaves the balance and the UI unchanged; a negative value would lower the
        // balance.
        if (msg.getGold() != 0) {
            // The balance is kept as a string, so it must parse as an int (otherwise
            // NumberFormatException); "100" plus 20 is stored back as "120".
            int gold = Integer.parseInt(Utility.getUserInfo().balance)
                + msg.getGold();
            Utility.getUserInfo().balance = "" + gold;
            ((Activity)this.getContext()).runOnUiThread(new GameWinNotifier(Advertisement.this, msg));
            // Receivers must register for this exact action string.
            Intent i = new Intent("misson_complete");
            context.sendBroadcast(i);
        }
    }

    @Override
    public boolean isFinishing() {
        return false;
    }
    Callback listener = null;
    public final void setListener(Callback listerner) {
        this.listener = listerner;
    }
    public final void onStatus(String msg) {
        
    }
    /**
     * True once findAdIndex found an enabled matching config.
     */
    public final boolean hasAd() {
        return adIndex != -1;
    }

	public final void refreshAd() {
		// Returns with no change when no config was chosen or the list is empty or null, so the
		// previous child stays.
		if (adIndex == -1 || Utility.getAdConfigs() == null ||
				Utility.getAdConfigs().isEmpty()) return;
		
		String imageUrl = ((AdConfig) Utility.getAdConfigs().get(adIndex)).imageUrl;
		String targetUrl = ((AdConfig) Utility.getAdConfigs().get(adIndex)).pageKey;
		AdInfo ai = null;
		// "p12" entries are matched by the stored key, so any cached p12 view is reused whatever
		// its image. Other entries are matched by imageUrl. The first match wins.
		if (adViews.size() != 0) {
			for (int i = 0; i < adViews.size(); i++) {
				if (targetUrl.equals("p12")) {
					if (((AdInfo) adViews.get(i)).targetUrl.equals(targetUrl)) {
						ai = ((AdInfo) adViews.get(i));
						break;
					}
				} else if (((AdInfo) adViews.get(i)).imageUrl.equals(imageUrl)) {
					ai = ((AdInfo) adViews.get(i));
					break;
				}
			}
		}
		AdCommonView adView = null;
		if (ai != null) {
			adView = ai.adView;
		}
		// When the cached view is null, ai may also be null, and the short-circuit avoids
		// dereferencing it. A new view is also made when ClassInfo.indexOf returns -1 for the
		// cached key.
		if (adView == null || ClassInfo.indexOf(ai.targetUrl) == -1) {
			adView = createAdView();
		}
		// A reused view may still belong to another Advertisement, and addView below would throw
		// if it kept a parent. Clearing the parent's children detaches it first.
		if (adView.getParent() != null) {
            try {
                ((LinearLayout)adView.getParent()).removeAllViews();
            } catch (IllegalArgumentException e) {
                // If detaching fails, the first non-p12 cache entry with this image is dropped and
                // a fresh view replaces it; cached p12 entries are skipped and kept.
                if (adViews.size() != 0) {
                    for (int i = 0; i < adViews.size(); i++) {
                        if (((AdInfo) adViews.get(i)).targetUrl.equals("p12")) {
                            continue;
                        }
                        if (((AdInfo) adViews.get(i)).imageUrl.equals(imageUrl)) {
                            adViews.remove(i);
                            break;
                        }
                    }
                }
                adView = createAdView();
            }
		}
		
		adView.a(new AdvertisementListener(this));
		// Clears earlier children so this layout always shows exactly one ad view.
		this.removeAllViews();
		this.addView(adView);
	}
}
