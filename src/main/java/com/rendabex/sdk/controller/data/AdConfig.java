/*
 * Plain holder: imageUrl and adName start empty rather than null, pageKey starts null and enabled
 * starts false.
 */
package com.rendabex.sdk.controller.data;

/**
 * Where a banner ad shows: the page key of one of getInit's "adv" entries, its image and name.
 */
public final class AdConfig {
	public String imageUrl = "";
	public String pageKey;
	public String adName = "";
	public boolean enabled;
}
