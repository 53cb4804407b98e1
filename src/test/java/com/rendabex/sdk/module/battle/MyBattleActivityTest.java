/*
 * Tests the list of the user's own battles: seven battles aimed at me load 5 rows first, a
 * simulated scroll to the end loads the remaining 2 as page 2, and accepting the last row joins
 * its battle at acceptCost.
 */
package com.rendabex.sdk.module.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import java.time.Duration;
import org.junit.Test;

public class MyBattleActivityTest extends SdkTest {
	@Test
	public void theListLoadsMoreOnScrollAndARowsAcceptJoinsItsBattle() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid()), rival = server.addUser("乙", 20);
		me.gold = 20;
		for (int i = 0; i < 7; i++) server.addBattle(rival, "第" + i + "封", me);
		MyBattleActivity page = SdkHost.open(MyBattleActivity.class);
		// The first load must end with 5 rows and loading cleared before the scroll.
		assertTrue(SdkHost.waitUntil(() -> page.adapter.getCount() == 5 && !page.loading));

		AbsListView.OnScrollListener scroll = shadowOf(page.listView).getOnScrollListener();
		// The first item is 0 and 6 of 6 items are visible, so the list reads as scrolled to its
		// end; the idle state then triggers the load.
		scroll.onScroll(page.listView, 0, 6, 6);
		scroll.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Advances the main looper's clock by 2 s so that delayed tasks run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(SdkHost.waitUntil(() -> page.adapter.getCount() == 7));
		assertEquals(2, page.currentPage2);

		// getView(6) builds the seventh row outside the list; battles.get(6) assumes the rows
		// follow the server's order of addition.
		find(page.adapter.getView(6, null, page.listView), "应战").performClick();
		GameCentreServer.Battle battle = server.battles.get(6);
		assertTrue(SdkHost.waitUntil(() -> "1".equals(battle.status)));
		assertEquals(20 - server.acceptCost, me.gold);
	}
}
