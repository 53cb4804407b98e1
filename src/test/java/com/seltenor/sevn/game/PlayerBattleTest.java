/*
 * Fights two player battles from the menu against a rival that holds a copy of the hero's profile,
 * and checks the record each one hands to the platform. The setup creates the rival, posts its win
 * and signs the game's player back in, then raises the hero's damage and two stats. Because the
 * copy was taken before that, the rival is the weaker side and a skipped battle is won. The first
 * test fights from the ranking list, the second answers the rival's challenge in the arena after
 * forcing the menu's poll.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.game.scene.GameState;
import app.game.scene.GameView;
import com.sdk.api.Logger;
import java.lang.reflect.Field;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.game.screen.ResultDialog;
import zjq.scene.screen.ArenaScene;
import zjq.scene.screen.RankScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerBattleTest extends MenuTest {
	private Hero hero;
	private String me;
	private String rival;

	@Before
	public void launch() throws Exception {
		// Read after MenuTest.toMenu, so player is the new hero that TO_MENU made.
		hero = game.game.player;
		// a second player signs in on this machine with a copy of the hero's profile, then the
		// game's player signs in again
		Vector profile = game.game.getUploadAttributes();
		me = Logger.getUserName();
		Logger.logout();
		Logger.landing("");
		rival = Logger.getUserName();
		Logger.uploadAttributes((int[]) profile.elementAt(0), (byte[]) profile.elementAt(1));
		// the rival beat the game's player once: a challenge for it
		Logger.postRecord(rival, me, 1, 0);
		assertEquals("0", Logger.sendCredentials(me, ""));
		// the hero grows stronger than its copy, as attribute points make it
		for (int i = 0; i < 2; i++) {
			hero.baseDamage[i] += 1000;
			hero.modStat((byte) (33 + i), 1000, false);
		}
	}

	/** Skips the battle, checks its outcome and pages its result back to the menu. */
	private void fightToTheMenu() throws Exception {
		// 9 is the battle state that the fight tap must have entered.
		assertEquals(9, game.getState());
		// The tap at 400 440 skips the battle, so the ResultDialog is on top right after.
		host.play("tap 400 440");
		host.play("wait 300");
		assertTrue(((ResultDialog) game.screens.lastElement()).won);
		// At most ten taps page through the result, stopping as soon as the state leaves 9; if ten
		// are not enough, the check for 8 fails.
		for (int i = 0; i < 10 && game.getState() == 9; i++) {
			host.play("tap 400 240");
			host.play("wait 300");
		}
		assertEquals(8, game.getState());
	}

	@Test
	public void aFriendIsFoughtAndTheRecordReachesThePlatform() throws Exception {
		int stamina = hero.getStat((byte) 42);
		host.play("tap 720 144");
		host.play("wait 600");
		assertTrue(game.screens.lastElement() instanceof RankScene);
		// the friend's fight button, at the end of the first row
		host.play("tap 600 140");
		host.play("wait 300");
		assertEquals(2, GameState.battleMode);
		// A friend fight costs exactly one stamina.
		assertEquals(stamina - 1, hero.getStat((byte) 42));
		fightToTheMenu();
		// The record gives the game's player first, then the rival, with both counts "0".
		assertArrayEquals(new String[] {me, rival, "0", "0"}, (String[]) Logger.getTeamResult());
	}

	@Test
	public void aChallengerIsAnsweredInTheArenaAndHpStaysAsItWas() throws Exception {
		// 120 s pass: the menu asks the platform for its counters again
		Field poll = GameView.class.getDeclaredField("lastPollTime");
		poll.setAccessible(true);
		// With lastPollTime at 0 the menu finds its interval long past, so within the 300 ms wait
		// it asks the platform again and learns of the rival's challenge.
		poll.setLong(game, 0);
		host.play("wait 300");
		int hp = hero.getStat((byte) 31);
		host.play("tap 720 294");
		host.play("wait 600");
		assertTrue(game.screens.lastElement() instanceof ArenaScene);
		host.play("tap 600 140");
		host.play("wait 300");
		// Unlike the friend fight's mode 2, the arena answer runs as mode 4.
		assertEquals(4, GameState.battleMode);
		// finished is a static flag of ArenaScene.
		assertTrue(ArenaScene.finished);
		fightToTheMenu();
		// The arena fight reports "2" where the friend fight reported "0".
		assertArrayEquals(new String[] {me, rival, "2", "0"}, (String[]) Logger.getTeamResult());
		// HP is read before the arena opens and must be the same after the fight.
		assertEquals(hp, hero.getStat((byte) 31));
	}
}
