package com.rendabex.sdk.module.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.PendingIntent;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;

/**
 * Sends an SMS through Android's SmsManager and reports each part's result to the listener and to
 * the send's own callback.
 */
public class SmsController {

	private static int nextSend = 0;

	final ContextWrapper context;
	ServiceCallback listener;

	public SmsController(ContextWrapper context) {
		this.context = context;
	}

	public void setListener(ServiceCallback listener) {
		this.listener = listener;
	}

	public void sendSms(String number, String content) {
		send(number, content, null);
	}

	public void sendSmsWithCallback(String number, String content, SmsCallback callback) {
		send(number, content, callback);
	}

	private void send(String number, String content, SmsCallback callback) {
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (phone.getSimState() != TelephonyManager.SIM_STATE_READY) {
			if (listener != null) {
				listener.onNoSimCard();
			}
			if (callback != null) {
				callback.onFailed();
			}
			return;
		}
		if (listener != null) {
			listener.onSending();
		}
		// The default SMS subscription's manager: getDefault() asks the phone's SMS service for that
		// subscription on every divideMessage, and throws where there is none.
		SmsManager sms = SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId());
		ArrayList<String> parts = sms.divideMessage(content);
		String action = Tool.getActionPrefix() + "SMS_SENT_" + (nextSend++);
		context.registerReceiver(new SmsSentReceiver(this, parts.size(), callback), new IntentFilter(action));
		ArrayList<PendingIntent> sent = new ArrayList<PendingIntent>();
		for (int i = 0; i < parts.size(); i++) {
			Intent intent = new Intent(action);
			intent.putExtra("index", i);
			sent.add(PendingIntent.getBroadcast(context, i, intent, 0));
		}
		sms.sendMultipartTextMessage(number, null, parts, sent, null);
	}
}
