package com.rendabex.sdk.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures over HTTP on one worker thread. The static calls answer a Handler with
 * Message{what 0, arg1 index, obj Bitmap, data "id" = key, "url" = url}; the instance calls keep
 * the pictures by URL and answer an {@link ImageDisplayCallback} on the main thread. A picture
 * that can't be fetched gets no answer.
 */
public class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final ThumbImageHashMap cache = new ThumbImageHashMap(200);
	private ExecutorService worker;
	private Bitmap maleAvatar;
	private Bitmap femaleAvatar;
	private Bitmap defaultAvatar;

	public static ImageLoader getInstance() {
		return instance;
	}

	public synchronized void start() {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
	}

	public synchronized void stop() {
		if (worker != null) {
			worker.shutdownNow();
			worker = null;
		}
	}

	private synchronized void run(Runnable job) {
		start();
		worker.execute(job);
	}

	public static void load(String url, Handler handler, int index) {
		loadImage(url, handler, index, null, null);
	}

	public static void load(String url, Handler handler, String key) {
		loadImage(url, handler, 0, key, null);
	}

	public static void loadImage(String url, Handler handler, int index, String key) {
		loadImage(url, handler, index, key, null);
	}

	/** The last argument (an icon type or a slot) only goes along with the answer as "type". */
	public static void loadImage(final String url, final Handler handler, final int index, final String key,
			final Object type) {
		if (url == null || url.length() == 0 || handler == null) {
			return;
		}
		instance.run(new Runnable() {
			public void run() {
				Bitmap bitmap = instance.fetch(url);
				if (bitmap != null) {
					Message msg = handler.obtainMessage(0, index, 0, bitmap);
					msg.getData().putString("id", key);
					msg.getData().putString("url", url);
					if (type != null) {
						msg.getData().putString("type", String.valueOf(type));
					}
					handler.sendMessage(msg);
				}
			}
		});
	}

	public Bitmap getCachedBitmap(String url, ImageType type) {
		return cache.getBitmap(url);
	}

	public void loadImage(final Object tag, final Integer imageId, final String url, final View parent,
			final ImageDisplayCallback callback, ImageType type) {
		if (url == null || url.length() == 0) {
			return;
		}
		run(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap != null && callback != null) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onImageLoaded(bitmap, tag, imageId, parent);
						}
					});
				}
			}
		});
	}

	private Bitmap fetch(String url) {
		Bitmap bitmap = cache.getBitmap(url);
		if (bitmap != null) {
			return bitmap;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			cache.putBitmap(url, bitmap);
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Placeholder avatars while a picture loads: one plain colour each. */
	public synchronized Bitmap getMaleAvatar() {
		if (maleAvatar == null) {
			maleAvatar = plain(Color.rgb(70, 130, 220));
		}
		return maleAvatar;
	}

	public synchronized Bitmap getFemaleAvatar() {
		if (femaleAvatar == null) {
			femaleAvatar = plain(Color.rgb(230, 110, 160));
		}
		return femaleAvatar;
	}

	public synchronized Bitmap getDefaultAvatar() {
		if (defaultAvatar == null) {
			defaultAvatar = plain(Color.rgb(150, 150, 150));
		}
		return defaultAvatar;
	}

	private static Bitmap plain(int color) {
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
