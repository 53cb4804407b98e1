/*
 * Exercises the friends page with seven friends, of whom only the fourth follows back. The first
 * test loads the first page, then forces layout passes until the list's end asks the server for
 * page 2 and all seven rows are in. It then clicks a row's container, message and challenge
 * controls, which open the personal screen, the leave-message screen and the challenge dialog.
 * After that it checks the followers tab and opens the page with type "0". The second test
 * switches tabs while the server is held. The late friends reply must not replace the followers
 * list, and the friends load again when their tab is shown.
 */
package com.rendabex.sdk.module.myfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.module.leavemessage.LeaveMessageActivity;
import com.rendabex.sdk.module.personal.PersonalActivity;
import com.rendabex.sdk.util.Utility;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyFriendsTest extends SdkTest {
	private GameCentreServer.User me;

	/** Seven friends, the fourth of whom follows back. */
	@Before
	public void friends() throws Exception {
		SdkHost.start();
		me = server.users.get(Utility.getUid());
		// Friends are created in order as "友0" to "友6", so row 0 of the first page is "友0".
		for (int i = 0; i < 7; i++) me.friends.add(server.addUser("友" + i, 0).uid);
		// Only the friend at index 3 lists me back, which makes them the single entry of the
		// followers tab.
		server.users.get(me.friends.get(3)).friends.add(me.uid);
	}

	@Test
	public void friendsPageByPageEachRowOpensItsScreensAndThePlayersAndFollowersTabsList() throws Exception {
		MyFriendsActivity page = SdkHost.open(MyFriendsActivity.class, "type", "1");
		assertTrue(SdkHost.waitUntil(() -> page.currentState.items.size() >= page.currentState.pageSize));
		ListView list = find(page.getWindow().getDecorView(), ListView.class, null);
		assertTrue(SdkHost.waitUntil(() -> { // laid out with its last row in sight, the list asks for the next page
			// Each poll asks for a fresh layout, so the list measures and lays out again at 480 by
			// 800 and can notice that its last row is in view.
			list.requestLayout();
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			return page.currentState.items.size() == 7 && !page.currentState.hasMore;
		}));
		assertTrue(server.received().stream().anyMatch(r -> r.contains("<pn>2</pn>")));
		DownloadTaskInfo first = (DownloadTaskInfo) page.currentState.items.get(0);
		assertEquals("友0", first.name);

		// Calling getView with a null convertView builds a fresh row, whose tag is the
		// FriendItemHolder holding its buttons.
		FriendItemHolder row = (FriendItemHolder) page.currentState.adapter.getView(0, null, list).getTag();
		row.container.performClick();
		Intent personal = shadowOf(page).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
		assertEquals(first.id, personal.getStringExtra("vid"));
		row.messageButton.performClick();
		Intent leave = shadowOf(page).getNextStartedActivity();
		assertEquals(LeaveMessageActivity.class.getName(), leave.getComponent().getClassName());
		assertEquals(first.id, leave.getStringExtra("userid"));
		row.challengeButton.performClick();
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "下战书") != null);

		// Tab 1 lists the users who follow me back, so it should hold exactly the friend at index
		// 3.
		page.switchTab(1);
		assertTrue(SdkHost.waitUntil(() -> page.currentState.items.size() == 1));
		assertEquals(me.friends.get(3), ((DownloadTaskInfo) page.currentState.items.get(0)).id);

		MyFriendsActivity players = SdkHost.open(MyFriendsActivity.class, "type", "0");
		assertTrue(SdkHost.waitUntil(() -> players.currentState.items.size() >= players.currentState.pageSize));
		assertEquals("p02", players.getPageKey());
	}

	@Test
	public void aTabChosenWhileTheFriendsLoadShowsOnlyItsOwnListAndTheFriendsLoadWhenShownAgain() throws Exception {
		MyFriendsActivity[] page = new MyFriendsActivity[1];
		synchronized (server) { // the server answers nothing meanwhile: the friends' first page is still on its way
			page[0] = SdkHost.open(MyFriendsActivity.class, "type", "1");
			page[0].switchTab(1);
		}
		assertTrue(SdkHost.waitUntil(() -> page[0].currentState.items.size() == 1));
		// The pause gives the delayed friends reply time to arrive. Idling the main looper then
		// runs whatever it posted, and the list must still hold only the one follower.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, page[0].currentState.items.size());
		page[0].switchTab(0);
		// Showing tab 0 again asks for the friends once more, and they fill a whole page.
		assertTrue(SdkHost.waitUntil(() -> page[0].currentState.items.size() == page[0].currentState.pageSize));
	}
}
