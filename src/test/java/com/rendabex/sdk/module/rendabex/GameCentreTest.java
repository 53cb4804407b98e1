/*
 * Walks through the game centre with seven games, three in category "1" and four in "2". The hot
 * list loads 5 games and keeps its footer, the next page brings all 7, and one more call asks
 * nothing. The category tab shows both groups with group 0's three games, and expanding group 1
 * loads its four. A hot row's control opens PkAreaActivity, which asks the server for game 2's
 * info.
 */
package com.rendabex.sdk.module.rendabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.module.pkarea.PkAreaActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GameCentreTest extends SdkTest {
	@Before
	public void start() throws Exception {
		server.categories.put("1", "休闲");
		server.categories.put("2", "棋牌");
		for (int i = 0; i < 7; i++) server.addGame("游戏" + i, "com.example.g" + i, i < 3 ? "1" : "2");
	}

	private long sent(String cmd) {
		// Counts the requests sent so far whose cmd element equals the given command.
		return server.received().stream().filter(r -> r.contains("<cmd>" + cmd + "</cmd>")).count();
	}

	@Test
	public void theHotListPagesTheCategoriesListTheirGamesAndAGameOpensItsDetail() throws Exception {
		SdkHost.start();
		RendaBexActivity page = SdkHost.open(RendaBexActivity.class);

		assertTrue(SdkHost.waitUntil(() -> page.hotAdapter.getCount() == 5));
		assertEquals("游戏0", ((HotGameInfo) RendaBexActivity.hotGames.get(0)).getIconUrl());
		// the first of two pages keeps the list's footer, which asks for the next as it scrolls in
		assertTrue(SdkHost.waitUntil(() -> !page.loading) && page.showHotFooter);
		page.loadNextHotPage();
		assertTrue(SdkHost.waitUntil(() -> page.hotAdapter.getCount() == 7 && !page.loading));
		page.loadNextHotPage();
		// With all seven loaded, the third call sends no request, so getGameHotList was sent only
		// twice.
		assertEquals(2, sent("getGameHotList"));

		page.onTabSelected(1);
		assertTrue(SdkHost.waitUntil(() -> page.categoryAdapter.getGroupCount() == 2 && RendaBexActivity.categoryGames.size() > 0 && page.categoryAdapter.getChildrenCount(0) == 3));
		page.expandableList.performItemClick(null, page.expandableList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
		assertTrue(SdkHost.waitUntil(() -> RendaBexActivity.categoryGames.size() > 1 && page.categoryAdapter.getChildrenCount(1) == 4));
		assertEquals("com.example.g3", ((HotGameInfo) page.categoryAdapter.getChild(1, 0)).getDownloadUrl());

		page.onTabSelected(0);
		// Drains the activities started so far, so the next read returns only what the row click
		// starts.
		while (shadowOf(page).getNextStartedActivity() != null) {
		}
		// The second row is game id 2, which the detail screen must request.
		page.listView.getAdapter().getView(1, null, page.listView).findViewById(40000).performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(PkAreaActivity.class.getName(), detail.getComponent().getClassName());
		Robolectric.buildActivity(PkAreaActivity.class, detail).setup();
		assertTrue(SdkHost.waitUntil(() -> server.received().stream().anyMatch(r -> r.contains("<cmd>getGameInfo</cmd>") && r.contains("<gameid>2</gameid>"))));
	}
}
