/*
 * Forwards a PACKAGE_ADDED broadcast to its callback.
 */
package com.rendabex.sdk.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells a page that a package was installed (PACKAGE_ADDED).
 */
public class InstallReceiver extends BroadcastReceiver {

	private DownloadCallback listener;

	public InstallReceiver(DownloadCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
			// For a "package:" data URI the scheme-specific part is the package name; the two ints
			// are always 0 here.
			listener.onDownloadProgress(intent.getData().getSchemeSpecificPart(), 0, 0);
		}
	}
}
