package com.rendabex.sdk.module.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.norvavel.payment.alipay.ChargeDatabase;
import com.norvavel.pkgamepayment.GatewayServer;
import com.norvavel.pkgamepayment.PayRun;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.util.Utility;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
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

	/** 应战 with too few beans, then a row of the reminder; the payment form (its tag) that the row opens. */
	private View remindersRow(BattleActivity page, String row, int form) throws Exception {
		find(page.scoopItemLayout, "应战").performClick();
		assertTrue(SdkHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row) != null));
		((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row).getParent()).performClick();
		PayRun.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(form) != null);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void theRemindersCardAndAlipayRowsRunThePaymentSdkForTheFee() throws Exception {
		GatewayServer gateway = new GatewayServer();
		try {
			ChargeDatabase.getInstance(PayRun.start());
			ChargeDatabase.saveCommit("S7", "5_order7", "5", "5_PK_PEAS");
			server.addBattle(rival, "来战", me);
			me.gold = 0;
			BattleActivity page = SdkHost.open(BattleActivity.class);
			assertTrue(SdkHost.waitUntil(() -> page.footerView != null));
			View card = remindersRow(page, "话费充值卡，充豆", 0x8a000001);
			PayRun.waitFor(() -> card.findViewWithTag(0x8a000014).getVisibility() == View.VISIBLE);
			((EditText) card.findViewWithTag(0x8a000011)).setText("1234567890123456");
			((EditText) card.findViewWithTag(0x8a000013)).setText("123456789012345678");
			card.findViewWithTag(0x8a000015).performClick();
			assertEquals("卡号或密码输入错误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
			PayRun.waitFor(() -> ChargeDatabase.getPendingCharges().isEmpty());

			remindersRow(page, "支付宝，充豆", 0x5a000001).findViewWithTag(0x5a000027).performClick();
			PayRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("取消本次支付操作", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
			assertTrue(gateway.calls().toString(), gateway.calls().containsAll(java.util.Arrays.asList(
					"rechargecheck.jsp signed rechargeId=S7", "payRecharge.jsp signed rechargeType=12 cardMoney=2000")));
		} finally {
			gateway.stop();
		}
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
	public void anEmptyPlayerListEndsItsRequestSoARefreshAsksAgain() throws Exception {
		server.users.remove(rival.uid);
		BattleActivity page = SdkHost.open(BattleActivity.class);
		assertTrue(SdkHost.waitUntil(() -> userLists() == 1 && !page.userRequestPending));
		find(page.getWindow().getDecorView(), "刷新").performClick();
		assertTrue(SdkHost.waitUntil(() -> userLists() == 2));
	}

	private long userLists() {
		return server.received().stream().filter(r -> r.contains("<cmd>getUserList</cmd>")).count();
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
