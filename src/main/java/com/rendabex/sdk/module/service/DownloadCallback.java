/*
 * The default methods let a page implement only the four abstract callbacks. onDownloadProgress is
 * the one InstallReceiver calls, with both ints 0.
 */
package com.rendabex.sdk.module.service;

/**
 * Receives the download service's news, handed on by ServiceReceiver and InstallReceiver. The
 * strings are (url, uniqCode, fileName); a page without a refresh or a queue notice keeps the
 * default.
 */
public interface DownloadCallback {

	/** The scan of the download folder is done. */
	default void refreshView() {
	}

	/** The service refused a download because its queue is full. */
	default void onQueueFull() {
	}

	/** A package was installed. */
	void onDownloadProgress(String packageName, int arg1, int arg2);

	void onDownloadFailed(String url, String uniqCode, String fileName, int notifyId, int groupIndex);

	void onDownloadFinished(String url, String uniqCode, String fileName, int notifyId, int groupIndex, String gid);

	/**
	 * Beyond the common arguments, this callback also carries the game's gname and gid.
	 */
	void onDownloading(String url, String uniqCode, String fileName, int notifyId, int groupIndex, String gname, String gid);
}
