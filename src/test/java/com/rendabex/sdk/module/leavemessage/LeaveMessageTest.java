/*
 * Drives the leave-message screen against the test game centre server, one step after another on
 * the same page. A chat seeded from a friend loads as one row. A send with an empty box is refused
 * with a toast. A typed reply reaches the friend's chat list on the server and adds a second row.
 * A long-press delete takes the list back to one row, and the clear action empties it. Each step
 * waits for the row count the step before it should leave.
 */
package com.rendabex.sdk.module.leavemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LeaveMessageTest extends SdkTest {
	private static void press(String text) {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, text).performClick();
	}

	/**
	 * Counts message rows only, leaving out footer views. It returns -1 while no adapter is set,
	 * so a wait for 0 rows can't pass before the list has loaded.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void messagesLoadAreSentDeletedAndCleared() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid()), friend = server.addUser("乙", 0);
		me.chats.add(new String[] {friend.uid, "明天一起玩", "2026-12-13 20:00"});

		LeaveMessageActivity page = SdkHost.open(LeaveMessageActivity.class, "userid", friend.uid);
		ListView list = find(page.boardLayout, ListView.class, null);
		assertTrue(SdkHost.waitUntil(() -> rows(list) == 1));

		TextView send = find(page.boardLayout, TextView.class, "留言");
		send.performClick();
		// Idling the main looper runs what the click posted, so the toast exists before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

		find(page.boardLayout, EditText.class, null).setText("好的");
		send.performClick();
		assertTrue(SdkHost.waitUntil(() -> rows(list) == 2));
		// The reply is stored first in the friend's chats, with the sender's uid at index 0 and
		// the text at index 1.
		assertEquals("好的", friend.chats.get(0)[1]);
		assertEquals(me.uid, friend.chats.get(0)[0]);

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		press("删除");
		SdkHost.waitUntil(() -> rows(list) == 1);
		assertEquals(1, rows(list));

		page.removeDialog(1); // Robolectric prepares a managed dialog only when it first makes it
		find(page.boardLayout, TextView.class, "清空").performClick();
		press("确认");
		SdkHost.waitUntil(() -> rows(list) == 0);
		assertEquals(0, rows(list));
		assertEquals("已删除全部消息", ShadowToast.getTextOfLatestToast());
	}
}
