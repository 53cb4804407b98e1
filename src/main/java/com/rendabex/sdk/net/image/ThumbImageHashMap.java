/*
 * Caches decoded thumbnails by URL in a LinkedHashMap kept in access order, which drops the least
 * recently used entry as soon as it holds more than the capacity. Every method is synchronized on
 * the instance because even a read reorders an access-ordered map.
 */
package com.rendabex.sdk.net.image;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/** The thumbnails of a list by URL, at most the given number; the one used longest ago goes first. */
public class ThumbImageHashMap {
	private final LinkedHashMap<String, Bitmap> map;

	public ThumbImageHashMap(final int capacity) {
		// The third argument, true, orders entries by access, so a get moves its entry to the tail
		// and the head is always the entry read or written longest ago.
		map = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
				// Runs after each put: with capacity 2, put a, put b, get a, put c leaves a and c,
				// since b was at the head.
				return size() > capacity;
			}
		};
	}

	public synchronized Bitmap getBitmap(String url) {
		// A null URL returns null without touching the map, so the order is left as it was.
		return url == null ? null : map.get(url);
	}

	public synchronized void putBitmap(String url, Bitmap bitmap) {
		// A null URL or bitmap is ignored, so the map never holds a null key or value.
		if (url != null && bitmap != null) {
			map.put(url, bitmap);
		}
	}

	public synchronized void removeBitmap(String url) {
		map.remove(url);
	}

	public synchronized void recycle() {
		// Only drops the references; the bitmaps themselves are not recycled here.
		map.clear();
	}
}
