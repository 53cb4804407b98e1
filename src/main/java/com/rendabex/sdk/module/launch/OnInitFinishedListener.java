/*
 * Callback with no arguments; the outcome is read from the stored init status.
 */
package com.rendabex.sdk.module.launch;

/**
 * Told when the SDK's start (RendaBexInterface.initSdk) has ended; Utility.getInitStatus() then
 * says how.
 */
public interface OnInitFinishedListener {

	void onInitFinished();
}
