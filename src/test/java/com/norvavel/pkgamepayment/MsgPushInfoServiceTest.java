/*
 * Runs MsgPushInfoService against a PushServer holding two messages and checks three effects.
 * These are the version numbers stored in the tommsgpushinfo preferences, one notification per
 * message keyed by its id, and the broadcast each notification's intent sends.
 */
package com.norvavel.pkgamepayment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import com.sytavik.tom.pkrzsj.R;
import android.widget.TextView;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MsgPushInfoServiceTest {
	private PushServer server;

	@Before
	public void start() throws Exception {
		server = new PushServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theServiceFetchesStoresTheVersionsAndNotifiesEachMessage() throws Exception {
		// The second argument is the version the test later finds stored, and the third is the
		// notification id.
		server.addMessage(2, 5, 101, "充值优惠", "今天充值加送10%", "4_pay");
		server.addMessage(3, 7, 102, "好友消息", "有人向你发起挑战", "0_");
		Application app = RuntimeEnvironment.getApplication();
		// startCommand runs onStartCommand, but the fetch completes later, so PayRun.waitFor idles
		// the looper until both notifications are posted.
		ServiceController<MsgPushInfoService> service = Robolectric.buildService(MsgPushInfoService.class).create().startCommand(0, 1);
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PayRun.waitFor(() -> shadowOf(notices).getAllNotifications().size() == 2);
		service.destroy();

		SharedPreferences versions = app.getSharedPreferences("tommsgpushinfo", Context.MODE_PRIVATE);
		assertEquals("5", versions.getString("msgnoticeinfovsn", ""));
		assertEquals("7", versions.getString("msgprivateinfovsn", ""));
		Notification offer = shadowOf(notices).getNotification(101);
		// The notification's content view is inflated to read the text it shows for message 101.
		assertEquals("今天充值加送10%", ((TextView) offer.contentView.apply(app, null).findViewById(R.id.tompay_notify_content)).getText().toString());
		// Sending message 101's intent broadcasts an action once the looper idles. Message 102's
		// intent is only inspected and is not sent.
		offer.contentIntent.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.norvavel.gpointpayment.notify2tompay", sent.get(sent.size() - 1).getAction());
		assertEquals("com.norvavel.pushmsg.pull.notify2app", shadowOf(shadowOf(notices).getNotification(102).contentIntent).getSavedIntent().getAction());
	}
}
