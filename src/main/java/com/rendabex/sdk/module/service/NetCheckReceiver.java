/*
 * On every broadcast it receives, shows the toast only when the activity is not finishing and
 * HttpConnectionFactory reports no network. A restored connection shows nothing.
 */
package com.rendabex.sdk.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.network.http.HttpConnectionFactory;
import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.util.Tool;

/**
 * Tells the person on an SDK page when the network goes away (CONNECTIVITY_ACTION).
 */
public class NetCheckReceiver extends BroadcastReceiver {
	private final ActivityController activity;

	public NetCheckReceiver(ActivityController activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The isFinishing check keeps a page that is closing from showing the message.
		if (!activity.isFinishing() && !HttpConnectionFactory.isNetworkAvailable()) {
			Tool.showToast("无法连接网络，请检查网络配置");
		}
	}
}
