/*
 * Tests of the frame every SDK page shares, driven through RendaBexActivity after SdkHost.start.
 * Server fields such as adv, notices and shareinfo are set before the page opens so its replies
 * carry them. Views are found by type or by exact text, and started pages are read from the shadow
 * activity's queue of started intents.
 */
package com.rendabex.sdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.norvavel.ads.AdCommonView;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.controller.view.DialogShare;
import com.rendabex.sdk.controller.view.TopBar;
import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.module.messagelist.MessageListActivity;
import com.rendabex.sdk.module.pkarea.PkAreaActivity;
import com.rendabex.sdk.module.rendabex.RendaBexActivity;
import com.rendabex.sdk.util.Utility;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The frame every SDK page shares (ActivityController): top bar, banner ad, notices, share, exit. */
public class ActivityControllerTest extends SdkTest {
	private RendaBexActivity home() throws Exception {
		SdkHost.start();
		return SdkHost.open(RendaBexActivity.class);
	}

	private static View text(View root, String text) {
		// This compares getText().toString() exactly, whereas SdkTest.find(root, String) goes
		// through String.valueOf; both return the first match depth first.
		return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/**
	 * Throws NullPointerException when no dialog has been shown yet.
	 */
	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static String started(Activity page) {
		// getNextStartedActivity consumes the intent, so successive calls walk the started pages
		// in order and return null once none remain.
		Intent next = shadowOf(page).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void theTopBarsHelpMessageAndTabButtonsOpenTheirPages() throws Exception {
		RendaBexActivity page = home();
		ViewGroup topBar = (ViewGroup) find(page.getWindow().getDecorView(), v -> v instanceof TopBar);
		// The top bar's child 0 is the title row and child 1 the tabs; in the title row the first
		// child opens help and the last opens the message list.
		ViewGroup titleBar = (ViewGroup) topBar.getChildAt(0);
		titleBar.getChildAt(0).performClick();
		// Read directly rather than through started(), because the web_type extra of 1 is also
		// checked.
		Intent help = shadowOf(page).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("web_type", 0));
		titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
		assertEquals(MessageListActivity.class.getName(), started(page));
		ViewGroup tabs = (ViewGroup) topBar.getChildAt(1);
		// There are four tabs; the first opens PkAreaActivity and finishes the current page.
		assertEquals(4, tabs.getChildCount());
		tabs.getChildAt(0).performClick();
		assertEquals(PkAreaActivity.class.getName(), started(page));
		assertTrue(page.isFinishing());
	}

	@Test
	public void backElsewhereOpensTheThirdTabWhereItAsksToExitAndYesClosesEveryPage() throws Exception {
		SdkHost.start();
		HtmlActivity web = SdkHost.open(HtmlActivity.class);
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on a page other than home opens RendaBexActivity instead of closing the page.
		assertEquals(RendaBexActivity.class.getName(), started(web));

		RendaBexActivity page = SdkHost.open(RendaBexActivity.class);
		// Back on the home page asks for confirmation in a dialog instead of leaving.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(text(dialog(), "您要确定退出竞技场？") != null);
		text(dialog(), "确定").performClick();
		// Confirming finishes the earlier web page as well, not only the current one.
		assertTrue(page.isFinishing());
		assertTrue(web.isFinishing());
	}

	@Test
	public void aPageNamedInTheInitsAdListShowsTheBannerAndAClickEarnsBeans() throws Exception {
		// Set before home() so the start-up reply already carries it; the notice test uses the
		// same value as its notice's last field.
		server.adv = "p22";
		RendaBexActivity page = home();
		View banner = find(page.getWindow().getDecorView(), v -> v instanceof AdCommonView);
		// The balance is read before the click so that the credit of exactly one bean can be
		// compared.
		int gold = server.users.get(Utility.getUid()).gold;
		banner.performClick();
		// The toast, the credit and the broadcast with action "misson_complete", spelled as the
		// code spells it, all follow the server's reply, hence the wait.
		assertTrue(SdkHost.waitUntil(() -> "恭喜您获得1游戏豆！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(gold + 1, server.users.get(Utility.getUid()).gold);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "misson_complete".equals(i.getAction())));
	}

	@Test
	public void aNoticeOfThePageShowsAndItsButtonOpensTheLink() throws Exception {
		// Notice fields are positional: the second is the link the button opens, and the fourth is
		// the text the dialog shows.
		server.notices.add(new String[] {"a", "http://games.example/new.apk", "新版本", "快来升级", "", "p22"});
		RendaBexActivity page = home();
		// Notices load on this explicit call and arrive asynchronously, so the dialog is awaited.
		page.loadNotices();
		assertTrue(SdkHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && text(dialog(), "快来升级") != null));
		text(dialog(), "升级").performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://games.example/new.apk", view.getDataString());
	}

	@Test
	public void theShareDialogSendsTheShareTextBySmsToTheNumberGiven() throws Exception {
		server.shareinfo = "一起来PK吧";
		RendaBexActivity page = home();
		DialogShare share = new DialogShare(page);
		// The arguments are the title, the content view, the button text and the listener the
		// button runs.
		page.showView("分享联系人", share, "立即分享", share.getShareClickListener());
		((EditText) find(share, v -> v instanceof EditText)).setText("13800138000");
		text(dialog(), "立即分享").performClick();
		// The SMS is looked up through the default subscription's SmsManager, and its parts are
		// joined so the whole share text can be compared.
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId()))
				.getLastSentMultipartTextMessageParams();
		assertEquals("13800138000", sms.getDestinationAddress());
		assertEquals("一起来PK吧", String.join("", sms.getParts()));
		// Firing the sent intent with RESULT_OK reports a delivered message, which is what closes
		// the dialog.
		sms.getSentIntents().get(0).send(page, Activity.RESULT_OK, null);
		assertTrue(SdkHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
	}
}
