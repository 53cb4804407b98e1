package com.rendabex.sdk.module.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BattleActivityTest extends SdkTest {
	private GameCentreServer.User me, rival;

	@Before
	public void start() throws Exception {
		SdkHost.start();
		me = server.users.get(Utility.getUid());
		rival = server.addUser("乙", 20);
	}

	/** What Utility keeps under that name for the battle that starts (it has no getter). */
	public static Object field(String name) {
		try {
			java.lang.reflect.Field f = Utility.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The view under root that shows the text, or null. */
	public static View find(View root, String text) {
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void aScoopedChallengeIsAcceptedWhenTheBalanceCoversItElseTheChargingReminderShows() throws Exception {
		GameCentreServer.Battle battle = server.addBattle(rival, "来战", me);
		me.gold = 0;
		BattleActivity page = SdkHost.open(BattleActivity.class);
		assertTrue(SdkHost.waitUntil(() -> page.footerView != null));
		assertEquals(battle.id, page.footerView.bid);
		assertTrue(find(page.scoopItemLayout, "来战") != null);

		find(page.scoopItemLayout, "应战").performClick();
		assertTrue(SdkHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扣豆提醒") != null));
		assertEquals("0", battle.status);

		me.gold = 20;
		find(page.scoopItemLayout, "应战").performClick();
		assertTrue(SdkHost.waitUntil(() -> "1".equals(battle.status)));
		assertEquals(20 - server.acceptCost, me.gold);
		assertTrue(SdkHost.waitUntil(() -> ("k" + battle.id + "-" + me.uid).equals(field("battleKey"))));
		assertEquals(1, field("battleType"));
		assertEquals("" + me.gold, Utility.getUserInfo().balance);
	}

	@Test
	public void aShakePicksOpponentsAndTheLetterIsSentToTheSelected() throws Exception {
		for (int i = 0; i < 6; i++) server.addUser("丙" + i, 0);
		me.gold = 50;
		BattleActivity page = SdkHost.open(BattleActivity.class);
		assertTrue(SdkHost.waitUntil(() -> page.pendingUsers != null && !page.userRequestPending));
		assertEquals(5, page.pendingUsers.size());
		assertEquals(3, BattleActivity.collectSelectedUsers(page).size());
		assertEquals(server.talk, page.battleLayout.getTalk());

		page.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {0, 0, 0});
		Thread.sleep(150);
		page.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {100, 100, 100});
		assertTrue(SdkHost.waitUntil(() -> page.pendingUsers.size() == 2 && !page.userRequestPending));
		assertTrue(server.received().stream().anyMatch(r -> r.contains("<cmd>getUserList</cmd>") && r.contains("<pn>2</pn>")));

		((EditText) find(page.battleLayout, server.talk)).setText("看招");
		find(page.battleLayout, "下战书").performClick();
		assertTrue(SdkHost.waitUntil(() -> !server.battles.isEmpty()));
		GameCentreServer.Battle battle = server.battles.get(0);
		assertEquals("看招", battle.talk);
		assertEquals(3, battle.players.size());
		assertEquals(me.uid, battle.bbid);
		assertEquals(50 - server.issueCost, me.gold);
		assertTrue(SdkHost.waitUntil(() -> Integer.valueOf(2).equals(field("battleType"))));
	}

	@Test
	public void withNoChallengeScoopedAcceptAsksToScoopAgainAndChecksNoCost() throws Exception {
		BattleActivity page = SdkHost.open(BattleActivity.class);
		assertTrue(SdkHost.waitUntil(() -> page.battles != null && page.pendingUsers != null));

		find(page.scoopItemLayout, "应战").performClick();
		SdkHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请重新点击捞一捞按钮！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received().stream().noneMatch(r -> r.contains("<cmd>getCmdCostInfo</cmd>")));
	}
}
