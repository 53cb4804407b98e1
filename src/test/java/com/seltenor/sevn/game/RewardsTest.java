/*
 * Checks the menu's reward screens against the hero's stats and bag: spending attribute points,
 * the timed reward and its first day, claiming daily tasks, an activity tier and a gift that the
 * platform holds. tapRow turns a row index into a y in the scene's text box from the first font's
 * height, and open taps a menu button and checks the scene it opens. Coins are stat 43, read
 * before and after, and itemCount counts the bag's copies of ITEM. Most claims show a message that
 * closeMessage taps away; a second tap on the same row then shows that nothing more is given.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.game.scene.GameView;
import app.util.Stopwatches;
import com.sdk.api.Logger;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.entry.Element2;
import zjq.scene.screen.EventListScene;
import zjq.scene.screen.FriendScene;
import zjq.scene.screen.GiftScene;
import zjq.scene.screen.MenuScene;
import zjq.scene.screen.QuestScene;
import zjq.scene.screen.RewardScene;
import zjq.scene.ui.ResultDialog;

/** Attribute points, the timed and daily rewards, the daily tasks, the activity tiers and gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardsTest extends MenuTest {
	/** A plain item of the item tables, as the timed reward and the gift give it. */
	static final int ITEM = 7001;
	private Hero hero;

	@Before
	public void launch() throws Exception {
		hero = game.game.player;
	}

	/** Taps the panel's i-th row (from the text box's top, as the scenes lay rows out) at x. */
	private void tapRow(int i, int x) throws Exception {
		// Rows are the font height plus 8 tall and start at y 130; the tap lands one pixel above a
		// row's middle. With a font height of 20, rows are 28 tall and row 2 is tapped at 130 + 56
		// + 14 - 1 = 199.
		int height = game.fontHeights[0] + 8;
		host.play("tap " + x + " " + (130 + i * height + height / 2 - 1));
		host.play("wait 300");
	}

	private void open(String tap, Class<?> scene) throws Exception {
		host.play("tap " + tap);
		host.play("wait 600");
		// isInstance lets one helper check any scene class passed in.
		assertTrue(scene.isInstance(game.screens.lastElement()));
	}

	private void closeMessage() throws Exception {
		// A tap at the screen's centre dismisses the top message.
		host.play("tap 400 240");
		host.play("wait 300");
	}

	private int itemCount() {
		return hero.inventory.countItem(ITEM);
	}

	@Test
	public void attributePointsRaiseTheAttributeAndWhatFollowsFromIt() throws Exception {
		// a level-up's two points
		hero.setStat((byte) 47, 2);
		int strength = hero.getStat((byte) 33), attack = hero.getStat((byte) 32), agility = hero.getStat((byte) 34);
		int vitality = hero.getStat((byte) 35), maxHp = hero.getStat((byte) 53);
		open("720 344", RewardScene.class);
		// Rows 0 and 2 spend the two points, so the third tap, on row 1, finds none.
		tapRow(0, 617);
		tapRow(2, 617);
		// no point left: nothing more is spent
		tapRow(1, 617);
		// Row 0 raised strength and, with it, attack by 1; row 2 raised vitality by 1 and maximum
		// HP by 8; agility on row 1 stays.
		assertEquals(strength + 1, hero.getStat((byte) 33));
		assertEquals(attack + 1, hero.getStat((byte) 32));
		assertEquals(vitality + 1, hero.getStat((byte) 35));
		assertEquals(maxHp + 8, hero.getStat((byte) 53));
		assertEquals(agility, hero.getStat((byte) 34));
		assertEquals(0, hero.getStat((byte) 47));
		// isConsistent has to hold once the derived stats have changed.
		assertTrue(hero.isConsistent());
		// at 0 the menu's button (and its badge) no longer opens it
		host.play("tap 10 240");
		host.play("wait 300");
		host.play("tap 720 344");
		host.play("wait 300");
		assertTrue(game.screens.isEmpty());
	}

	@Test
	public void theTimedRewardIsGivenWhenDueAndADayOnce() throws Exception {
		int items = itemCount();
		open("720 78", FriendScene.class);
		tapRow(0, 600);
		// Before the time is up a take tap neither moves the step nor gives the item.
		assertEquals(0, game.timedReward.step);
		assertEquals(items, itemCount());
		// the five minutes of table 35 pass
		Stopwatches.accumulate(2, -5 * 60000L);
		host.play("wait 300");
		assertTrue(game.timedReward.pending);
		tapRow(0, 600);
		assertEquals(1, game.timedReward.step);
		assertEquals(items + 1, itemCount());
		// the next one is a pack (mode 1): VIEW shows what it holds, in the reward dialog, and gives nothing
		tapRow(0, 510);
		assertTrue(game.screens.lastElement() instanceof ResultDialog);
		assertEquals(3, ((ResultDialog) game.screens.lastElement()).pages.size());
		assertEquals(items + 1, itemCount());
		// Closes at most three pages, stopping early once the dialog is no longer on top.
		for (int i = 0; i < 3 && game.screens.lastElement() instanceof ResultDialog; i++) {
			closeMessage();
		}
		assertTrue(game.screens.lastElement() instanceof FriendScene);
		// the first day, as loading a save unlocks it
		game.timedReward.setLevel(1);
		int coins = hero.getStat((byte) 43);
		tapRow(1, 600);
		closeMessage();
		tapRow(1, 600);
		assertEquals(coins + 100, hero.getStat((byte) 43));
		assertTrue(game.timedReward.done[0]);
		assertFalse(game.timedReward.hasPending());
	}

	@Test
	public void aFinishedDailyTaskIsClaimedOnceAndAnUnfinishedOneNot() throws Exception {
		// a new day's tasks (rows 0-2 of table 33), then two duels: "fight 2 duels" and "fight a
		// duel" are done, "use 3 HP potions" is not
		game.game.shuffleDailyTasks();
		// Each progressDaily(4, 0) counts one duel, so the duel tasks are met after two calls.
		game.game.progressDaily(4, 0);
		game.game.progressDaily(4, 0);
		// open is the task whose first byte is 1 and done the one whose first byte is 0; the third
		// task is not used.
		int open = -1, done = -1;
		for (int i = 0; i < 3; i++) {
			if (game.game.dailyTasks[i][0] == 1) {
				open = i;
			} else if (game.game.dailyTasks[i][0] == 0) {
				done = i;
			}
		}
		int coins = hero.getStat((byte) 43);
		open("80 136", QuestScene.class);
		tapRow(open, 600);
		assertEquals(coins, hero.getStat((byte) 43));
		// Byte 2 stays 0 on a task not finished and becomes 2 once claimed.
		assertEquals(0, game.game.dailyTasks[open][2]);
		tapRow(done, 600);
		closeMessage();
		tapRow(done, 600);
		assertEquals(coins + 100, hero.getStat((byte) 43));
		assertEquals(2, game.game.dailyTasks[done][2]);
		// three HP potions used from the bag (MENU, the goods tab, the cell, USE; two message pages) do it
		host.play("tap 10 240");
		host.play("wait 300");
		for (int i = 0; i < 3; i++) {
			// Three of ITEM go into the bag for the three uses below.
			hero.inventory.add(Element2.create(ITEM), false);
		}
		open("80 82", MenuScene.class);
		for (int i = 0; i < 3; i++) {
			// HP is set to 1 before each use, so every use starts from the same low HP.
			hero.setStat((byte) 31, 1);
			for (String tap : new String[] {"400 43", "74 148", "108 430", "400 240", "400 240"}) {
				host.play("tap " + tap);
				host.play("wait 300");
			}
		}
		// All three copies were used, one per pass.
		assertEquals(0, itemCount());
		host.play("tap 10 240");
		host.play("wait 300");
		open("80 136", QuestScene.class);
		tapRow(open, 600);
		closeMessage();
		// 100 coins from the duel task and 100 from this one make 200.
		assertEquals(coins + 200, hero.getStat((byte) 43));
		assertEquals(2, game.game.dailyTasks[open][2]);
	}

	@Test
	public void anActivityTierIsClaimedOnceReachedAndOnce() throws Exception {
		int coins = hero.getStat((byte) 43);
		open("720 244", EventListScene.class);
		// The activity count starts under 30, so the first claim tap gives nothing and flag 1
		// stays off.
		assertTrue(game.getTotalCount() < 30);
		host.play("tap 400 367");
		host.play("wait 300");
		assertFalse(game.flags[1]);
		// duels, stages and the arena reach their limits
		for (int i = 0; i < 5; i++) {
			game.advanceAchievement(1);
			game.advanceAchievement(2);
			game.advanceAchievement(9);
		}
		host.play("tap 400 367");
		host.play("wait 300");
		closeMessage();
		host.play("tap 400 367");
		host.play("wait 300");
		assertTrue(game.flags[1]);
		// After the message the repeat tap adds nothing: flag 1 is set and coins end only 200 up.
		assertEquals(coins + 200, hero.getStat((byte) 43));
	}

	@Test
	public void aGiftThatThePlatformHoldsIsTaken() throws Exception {
		// another player signs in on this machine and sends the game's player a gift
		String me = Logger.getUserName();
		Logger.logout();
		Logger.landing("");
		// The gift text carries ITEM, the same form Start uses for the rival's gift.
		assertEquals("0", Logger.sendGift(me, "A gift|0|0|" + ITEM + "|x|1~"));
		assertEquals("0", Logger.sendCredentials(me, ""));
		// 120 s pass: the menu asks the platform for its counters again
		Field poll = GameView.class.getDeclaredField("lastPollTime");
		poll.setAccessible(true);
		poll.setLong(game, 0);
		host.play("wait 300");
		int items = itemCount();
		open("720 294", GiftScene.class);
		tapRow(0, 600);
		assertEquals(items + 1, itemCount());
		// Taking the gift leaves no gift pending on the platform, and the static GiftScene.opened
		// is set.
		assertEquals(0, Logger.pendingGifts());
		assertTrue(GiftScene.opened);
	}
}
