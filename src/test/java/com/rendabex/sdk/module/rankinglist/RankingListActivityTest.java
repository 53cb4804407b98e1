/*
 * Checks the ranking list and its challenge. With me at 50 gold and others at 30, 20, 40 and 10,
 * the list holds five entries with me first, and the declaration starts with the server's talk. A
 * challenge with a typed declaration creates one battle and charges issueCost from my gold.
 */
package com.rendabex.sdk.module.rankinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import java.util.Arrays;
import org.junit.Test;

public class RankingListActivityTest extends SdkTest {
	@Test
	public void theRanksLoadAndTheChallengeGoesToTheThreeCheckedPlayers() throws Exception {
		SdkHost.start();
		GameCentreServer.User me = server.users.get(Utility.getUid());
		me.gold = 50;
		GameCentreServer.User a = server.addUser("甲", 30), b = server.addUser("乙", 20), c = server.addUser("丙", 40);
		server.addUser("丁", 10);
		RankingListActivity page = SdkHost.open(RankingListActivity.class);
		assertTrue(SdkHost.waitUntil(() -> page.adapter != null));
		assertEquals(5, page.rankList.size());
		assertEquals(me.uid, ((RankingEntry) page.rankList.get(0)).userId);
		assertEquals(server.talk, page.declarationView.getText());

		page.declarationView.setInputText("谁敢应战");
		find(page.declarationView, "挑战").performClick();
		assertTrue(SdkHost.waitUntil(() -> server.battles.size() == 1));
		// The battle goes to me, then the three checked players by gold: 丙 40, 甲 30, 乙 20. 丁 at 10
		// is left out.
		assertEquals(Arrays.asList(me.uid, c.uid, a.uid, b.uid), server.battles.get(0).players);
		assertEquals("谁敢应战", server.battles.get(0).talk);
		assertEquals(50 - server.issueCost, me.gold);
	}
}
