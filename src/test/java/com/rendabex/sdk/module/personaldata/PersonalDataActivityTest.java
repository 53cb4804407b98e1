/*
 * Tests the personal data page and its phone binding by SMS. Before each test, lastBindTime, the
 * phone number and pf are cleared and the SIM is marked ready. open goes through the own personal
 * page first, so the profile is loaded, then waits for the bind text that the data page's cost
 * query brings. The first test checks the shown values, saves an edit of name, sex and birthday,
 * then sends the bind SMS. Reporting it sent shows the number the server now holds, hides the bind
 * button and gives the reward toast. The second test shows an empty nickname refused without any
 * request, and a failed SMS leaving the bind open.
 */
package com.rendabex.sdk.module.personaldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.module.personal.PersonalActivity;
import com.rendabex.sdk.module.taskwall.TaskWallActivity;
import com.rendabex.sdk.util.Utility;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;
import org.robolectric.shadows.ShadowToast;

public class PersonalDataActivityTest extends SdkTest {
	@Before
	public void start() throws Exception {
		// lastBindTime is static and outlives a test, so it is reset here. The failure test checks
		// that it is still 0 afterwards.
		TaskWallActivity.lastBindTime = 0;
		Utility.setTel(null); // no cost query (getCmdCostInfo) yet handed out the bind number and text
		Utility.setPf(null);
		Context app = RuntimeEnvironment.getApplication();
		// A ready SIM lets the page send the bind SMS.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** The data page as the own personal page's "详细资料" opens it, once that page has the profile, with the bind SMS it asked for. */
	private PersonalDataActivity open(GameCentreServer.User me) throws Exception {
		SdkHost.open(PersonalActivity.class);
		assertTrue(SdkHost.waitUntil(() -> me.name.equals(Utility.getUserInfo().name)));
		PersonalDataActivity page = SdkHost.open(PersonalDataActivity.class);
		assertTrue(SdkHost.waitUntil(() -> Utility.getBindSmsContent() != null)); // its cost query's reply
		return page;
	}

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Clicks bind, confirms with "继续", and returns the last multipart text that the SmsManager of
	 * the default SMS subscription recorded as sent.
	 */
	private TextMultipartParams sendBindSms(PersonalDataActivity page) throws Exception {
		page.bindButton.performClick();
		SdkHost.waitUntil(() -> true);
		find(dialog(), "继续").performClick();
		return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())).getLastSentMultipartTextMessageParams();
	}

	/**
	 * Fires each part's saved sent-intent as an ordered broadcast carrying the given result code,
	 * the way the radio reports the outcome. RESULT_OK counts as sent, and other codes count as
	 * failure.
	 */
	private static void reportSent(TextMultipartParams sms, int result) {
		for (PendingIntent part : sms.getSentIntents()) {
			RuntimeEnvironment.getApplication().sendOrderedBroadcast(shadowOf(part).getSavedIntent(), null, null, null, result, null, null);
		}
	}

	@Test
	public void theDataPageShowsTheValuesSavesAnEditAndBindsThePhoneBySms() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid());
		me.name = "老王";
		me.sex = "0";
		me.medals = "2";
		PersonalDataActivity page = open(me);
		View root = page.getWindow().getDecorView();
		assertNotNull(find(root, "老王"));
		assertNotNull(find(root, "男"));
		assertNotNull(find(root, "2个"));

		// The click opens the edit form, page.modifyView, inside a dialog whose "修改" button saves
		// it.
		page.findViewById(39196).performClick();
		page.modifyView.nicknameEdit.setText("老李");
		find(page.modifyView, "女").performClick();
		page.modifyView.selectedDate = new String[] {"1990", "3", "7"}; // as the three spinners set it
		find(dialog(), "修改").performClick();
		assertTrue(SdkHost.waitUntil(() -> find(root, "1990年3月7日") != null));
		assertEquals("老李", me.name);
		// Sex is stored as "1" for "女" and "0" for "男", matching the "男" shown at first for sex
		// "0".
		assertEquals("1", me.sex);
		// The date array 1990, 3, 7 is saved as "1990-3-7" and shown as "1990年3月7日".
		assertEquals("1990-3-7", me.birthday);
		assertNotNull(find(root, "女"));

		TextMultipartParams sms = sendBindSms(page);
		assertEquals("10660001", sms.getDestinationAddress());
		assertEquals("BD" + me.uid, String.join("", sms.getParts()));
		me.mobile = "13800000000"; // the carrier's gateway tells the game centre who sent the bind text
		reportSent(sms, Activity.RESULT_OK);
		assertTrue(SdkHost.waitUntil(() -> find(root, "13800000000") != null));
		// After a successful bind the button is hidden.
		assertEquals(View.GONE, page.bindButton.getVisibility());
		assertTrue(SdkHost.waitUntil(() -> "绑定成功,恭喜您获得5个tom豆!".equals(ShadowToast.getTextOfLatestToast()))); // the bind mission's reward
	}

	@Test
	public void anEmptyNicknameIsRefusedHereAndAFailedBindSmsLeavesTheBindOpen() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid());
		PersonalDataActivity page = open(me);
		page.findViewById(39196).performClick();
		page.modifyView.nicknameEdit.setText("");
		// The count of received requests is taken before the click, so the refusal can be shown to
		// send nothing.
		int sent = server.received().size();
		find(dialog(), "修改").performClick();
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.received().size());

		reportSent(sendBindSms(page), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertTrue(SdkHost.waitUntil(() -> "绑定失败!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("绑定", page.bindButton.getText().toString());
		// A failed send leaves lastBindTime at 0 and the button still reads "绑定".
		assertEquals(0, TaskWallActivity.lastBindTime);
	}
}
