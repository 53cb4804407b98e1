package com.rendabex.sdk.net.image;

import android.graphics.Bitmap;
import android.view.View;

/** Told on the main thread when an image that {@link ImageLoader} fetched for a view is ready. */
public interface ImageDisplayCallback {
	void onImageLoaded(Bitmap bitmap, Object tag, Object imageId, View parent);
}
