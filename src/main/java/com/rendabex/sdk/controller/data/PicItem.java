/*
 * Plain holder that PicListData fills from one pic record.
 */
package com.rendabex.sdk.controller.data;

/** One avatar of the server's catalogue: its id and picture address. */
public final class PicItem {
	public int picId;
	public String url;
}
