/*
 * Checks the message centre's grouped list, where the system notices are group 0 and the leave
 * messages are group 4 of five. The first test seeds two server notices and expands group 0, which
 * fetches them with getMsgInfo and stores both as unread. It then opens one, which marks it read
 * and starts the detail screen with its text and referid. Deleting that same row afterwards leaves
 * the other notice and an unread badge of "1". The second test fills the local leave-message store
 * with two entries and checks that the group's counts and the badge follow a delete.
 */
package com.rendabex.sdk.module.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.module.leavemessage.data.DatabaseService;
import com.rendabex.sdk.module.leavemessage.data.LeaveMessageEntity;
import com.rendabex.sdk.util.Utility;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MessageCentreTest extends SdkTest {
	@Test
	public void aServerNoticeIsLoadedReadAndDeletedAndTheBadgeFollows() throws Exception {
		server.notices.add(new String[] {"2", "", "开服", "新服今日开放", "", "p22"});
		server.notices.add(new String[] {"2", "", "维护", "周三维护", "", ""});
		SdkHost.start();
		MessageListActivity page = SdkHost.open(MessageListActivity.class);
		MessageInfo notices = (MessageInfo) page.pageItems.get(0);
		assertEquals(5, page.adapter.getGroupCount());
		assertEquals("系统公告", notices.title);
		assertEquals(2, notices.type);

		find(page.getWindow().getDecorView(), ExpandableListView.class, null).performItemClick(null, 0, 0);
		assertTrue(SdkHost.waitUntil(() -> page.adapter.getChildrenCount(0) == 2));
		assertTrue(server.received().stream().anyMatch(r -> r.contains("<cmd>getMsgInfo</cmd>")));
		ControllerMessageData message = (ControllerMessageData) page.adapter.getChild(0, 0);
		assertEquals("新服今日开放", message.info);
		// Right after the fetch, both notices are stored as type "2" with read flag "0".
		assertEquals(2, page.dbHelper.countByTypeAndReaded("2", "0"));

		// The row is built straight from the adapter with no convertView or parent, so its tagged
		// child views can be clicked without a layout pass.
		View row = page.adapter.getChildView(0, 0, false, null, null);
		row.findViewWithTag("MessageListChildView_Msg").performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(MessageListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("新服今日开放", detail.getStringExtra("msg"));
		assertEquals("p22", detail.getStringExtra("referid"));
		// Opening a notice marks only that one as read: the unread count for type "2" drops from 2
		// to 1.
		assertEquals(1, page.dbHelper.countByTypeAndReaded("2", "0"));

		row.findViewWithTag("MessageListChildView_Button").performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
		// Once the dialog is confirmed, the opened notice is gone and "周三维护" moves up to child 0.
		// One notice stays stored, and the badge shows the one still unread.
		assertEquals(1, page.adapter.getChildrenCount(0));
		assertEquals("周三维护", ((ControllerMessageData) page.adapter.getChild(0, 0)).info);
		assertEquals(1, page.dbHelper.countByType("2"));
		assertEquals("1", Utility.getUnreadCount());
	}

	@Test
	public void theLeaveMessageGroupReadsTheLocalStoreAndItsUnreadCountFollowsADelete() throws Exception {
		SdkHost.start();
		DatabaseService store = DatabaseService.SingletonHolder.getInstance();
		store.closeDb(); // the store outlives a test: open it in this one's files
		// Reopens the store on the current test's application, after the close above.
		store.init(RuntimeEnvironment.getApplication());
		for (String text : new String[] {"你好", "在吗"}) {
			LeaveMessageEntity message = new LeaveMessageEntity();
			message.referUid = "1";
			message.info = text;
			store.insertMessage(message);
		}
		MessageListActivity page = SdkHost.open(MessageListActivity.class);
		MessageInfo left = (MessageInfo) page.pageItems.get(4);
		// On opening, state counts the two stored leave messages.
		assertEquals(2, left.state);

		find(page.getWindow().getDecorView(), ExpandableListView.class, null).performItemClick(null, 4, 4);
		assertEquals(2, page.adapter.getChildrenCount(4));
		page.adapter.getChildView(4, 0, false, null, null).findViewWithTag("MessageListChildView_Button").performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
		// After one of the two is deleted, the group's type and state both read 1, and the unread
		// badge matches.
		assertEquals(1, left.type);
		assertEquals(1, left.state);
		assertEquals("1", Utility.getUnreadCount());
	}
}
