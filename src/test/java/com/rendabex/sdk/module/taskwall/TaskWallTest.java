/*
 * Drives the task wall activity end to end against the game-centre test server. After the SDK
 * starts and the wall has filled its three sections, each task button is clicked in turn, and the
 * test checks the broadcast, SMS, started activity, toast or server request that the click
 * produces. Setup registers one game, "alpha", and clears Utility's tel and pf values. The first
 * test runs all the tasks in a fixed order on one open wall, so each step depends on the state the
 * earlier steps left. The second test pays the share mission once its SMS is reported sent.
 */
package com.rendabex.sdk.module.taskwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.util.Utility;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class TaskWallTest extends SdkTest {
	@Before
	public void start() throws Exception {
		server.addGame("alpha", "com.example.alpha", "1");
		Utility.setTel(null); // no cost query yet handed out the bind number and text
		Utility.setPf(null);
	}

	/**
	 * Casts the section's item at that index to TaskViewItem. An index past the list throws from
	 * get, so callers wait for the section to fill before using this.
	 */
	private static TextView button(TaskWallView section, int item) {
		return ((TaskViewItem) section.getItems().get(item)).getActionButton();
	}

	/**
	 * True when some request the server received contains both the exact cmd element and the tag
	 * text. The match is a plain substring test, so the tag should carry its own element markers
	 * to avoid matching some other field.
	 */
	private boolean sent(String cmd, String tag) {
		return server.received().stream().anyMatch(r -> r.contains("<cmd>" + cmd + "</cmd>") && r.contains(tag));
	}

	@Test
	public void theSectionsFillFromTheTaskListAndEachTaskDoesWhatItsButtonSays() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid());
		TaskWallActivity wall = SdkHost.open(TaskWallActivity.class);
		// Waits only for the post section. The download and activity sections are then asserted at
		// once, at 1 and 3 items.
		assertTrue(SdkHost.waitUntil(() -> wall.postTaskView.getItems().size() == 1));
		assertEquals(1, wall.downloadTaskView.getItems().size());
		assertEquals(3, wall.activityTaskView.getItems().size());
		Context app = RuntimeEnvironment.getApplication();
		// Drains every activity the wall started while loading, so later getNextStartedActivity
		// calls see only what the clicks start.
		while (shadowOf(wall).getNextStartedActivity() != null) {
		}

		// download: the service is asked for the game's file
		button(wall.downloadTaskView, 0).performClick();
		SdkHost.waitUntil(() -> true);
		// Takes the first broadcast whose "cmd" extra is 9, and get() fails the test if the click
		// sent none. The url is the server's download prefix plus "alpha.apk", and gid is the "1"
		// registered in setup.
		Intent download = shadowOf((android.app.Application) app).getBroadcastIntents().stream()
				.filter(i -> i.getIntExtra("cmd", 0) == 9).findFirst().get();
		assertEquals(server.downurl + "alpha.apk", download.getStringExtra("url"));
		assertEquals("1", download.getStringExtra("gid"));
		assertEquals("10", wall.currentReward);

		// bind: the confirmed SMS goes out, and once sent the mission step is reported
		assertTrue(SdkHost.waitUntil(() -> Utility.getBindSmsContent() != null)); // the page's cost query
		// The SIM is set ready before the bind click, which is the step whose confirmation sends
		// the SMS.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		assertEquals("绑定", button(wall.activityTaskView, 0).getText().toString());
		button(wall.activityTaskView, 0).performClick();
		SdkHost.waitUntil(() -> true);
		// The confirmation dialog's "继续" button sends the bind message. find searches the dialog's
		// view tree for that text.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续").performClick();
		SdkHost.waitUntil(() -> true);
		// Reads the last multipart message from the default SMS subscription's manager. The parts
		// are joined because the text may have been split.
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())).getLastSentMultipartTextMessageParams();
		assertEquals("10660001", sms.getDestinationAddress());
		assertEquals("BD" + me.uid, String.join("", sms.getParts()));
		// Replays each part's sent PendingIntent as an ordered broadcast with RESULT_OK, which is
		// how the wall learns the send succeeded. Without it, neither the type 82 userShare report
		// nor the "绑定中" label is expected.
		for (PendingIntent part : sms.getSentIntents()) {
			app.sendOrderedBroadcast(shadowOf(part).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
		}
		assertTrue(SdkHost.waitUntil(() -> sent("userShare", "<type>82</type>") && "绑定中".equals(button(wall.activityTaskView, 0).getText().toString())));

		// change avatar: a picked and cropped picture is uploaded, and the reward comes
		button(wall.activityTaskView, 1).performClick();
		ListView sources = (ListView) wall.userPicView.getChildAt(wall.userPicView.getChildCount() - 1); // 相机拍摄, 手机相册
		// Clicks position 1 of the last child of userPicView, which is the second source in that
		// list.
		sources.performItemClick(null, 1, 1);
		Intent pick = shadowOf(wall).getNextStartedActivityForResult().intent;
		// The picked content Uri comes back as the pick result, and the wall answers it by
		// starting a crop. The crop's result carries a 100 by 100 bitmap under "data", which is
		// what gets uploaded.
		shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
		Intent crop = shadowOf(wall).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(wall).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		assertTrue(SdkHost.waitUntil(() -> "已完成".equals(button(wall.activityTaskView, 1).getText().toString())));
		// The server keeps the uploaded picture under a name that starts with the uid and a dot.
		// me.pic is the failure message.
		assertTrue(me.pic, me.pic.startsWith(me.uid + "."));
		assertEquals("修改成功,恭喜您获得5个tom豆", ShadowToast.getTextOfLatestToast());

		// login page: the web page of the mission
		button(wall.activityTaskView, 2).performClick();
		SdkHost.waitUntil(() -> true);
		// The mission page opens as an HtmlActivity with web_type 3 and mission id "50".
		Intent login = shadowOf(wall).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(3, login.getIntExtra("web_type", 0));
		assertEquals("50", login.getStringExtra("web_missonid"));

		// sign-in: today's sign-in is taken once
		find(wall.userInfoView, "签到").performClick();
		assertTrue(SdkHost.waitUntil(() -> "已签到".equals(wall.userInfoView.getButtonText())));
		assertTrue(sent("userSign", "<uid>" + me.uid + "</uid>"));
		assertTrue(!me.signDay.isEmpty());
	}

	@Test
	public void theShareTaskSendsTheShareTextAndOnceSentItsMissionPays() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid());
		TaskWallActivity wall = SdkHost.open(TaskWallActivity.class);
		assertTrue(SdkHost.waitUntil(() -> wall.postTaskView.getItems().size() == 1));
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		// The server-side gold and the SDK's balance string are recorded before sharing, so each
		// can be checked for a rise of exactly 5.
		int gold = me.gold, beans = Integer.parseInt(Utility.getUserInfo().balance);
		button(wall.postTaskView, 0).performClick();
		assertTrue(SdkHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即分享") != null));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// find with the EditText class and a null text returns the dialog's field, which receives
		// the recipient number.
		find(dialog, EditText.class, null).setText("13800138000");
		find(dialog, "立即分享").performClick();
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())).getLastSentMultipartTextMessageParams();
		assertEquals("13800138000", sms.getDestinationAddress());
		assertEquals(server.shareinfo, String.join("", sms.getParts()));
		// Fires the first sent intent with RESULT_OK directly against the wall. That is what
		// reports mission 51 and raises both balances.
		sms.getSentIntents().get(0).send(wall, Activity.RESULT_OK, null);
		assertTrue(SdkHost.waitUntil(() -> ("" + (beans + 5)).equals(Utility.getUserInfo().balance)));
		assertTrue(sent("userShare", "<missionid>51</missionid>"));
		assertEquals(gold + 5, me.gold);
	}
}
