/*
 * Tests battle history: seven seeded battles load 6 records, a scroll to the end loads the
 * seventh, a row click opens its letter's dialog naming the rival, and replaying it issues an
 * eighth battle between me and the rival at issueCost with the default talk.
 */
package com.rendabex.sdk.module.battlehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BattleHistoryActivityTest extends SdkTest {
	@Test
	public void theHistoryPagesARowOpensItsLetterAndAgainChallengesItsPlayers() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid()), rival = server.addUser("乙", 20);
		me.gold = 50;
		for (int i = 0; i < 7; i++) server.addBattle(rival, "第" + i + "封", me);
		BattleHistoryActivity page = SdkHost.open(BattleHistoryActivity.class);
		// The first page holds 6 records, and loading must be false before the scroll.
		assertTrue(SdkHost.waitUntil(() -> page.records.size() == 6 && !page.historyList.loading));

		// Only onScroll is sent here, with all 7 items visible; no change of scroll state is
		// needed, unlike MyBattleActivity.
		shadowOf(page.historyList).getOnScrollListener().onScroll(page.historyList, 0, 7, 7);
		assertTrue(SdkHost.waitUntil(() -> page.records.size() == 7 && !page.historyList.loading));

		// A click on row 0 opens the detail dialog; selected names holds the rival's uid.
		page.historyList.performItemClick(null, 0, 0);
		assertEquals(rival.uid, page.detailView.getSelectedNames());
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "再来一局").performClick();
		// 7 seeded battles plus the replay make 8, so the new battle is at index 7.
		assertTrue(SdkHost.waitUntil(() -> server.battles.size() == 8));
		assertEquals(Arrays.asList(me.uid, rival.uid), server.battles.get(7).players);
		assertEquals("放马过来吧，我是最强的！", server.battles.get(7).talk);
		assertEquals(50 - server.issueCost, me.gold);
	}
}
