/*
 * Tests the first start of a player with no save, from class choice to the menu, and a later
 * launch that loads the saved game. The @Before waits out the opening and taps past it, which
 * leaves state 4 with ShopScene on top. The first test walks the class and name steps, including a
 * refused empty name, and checks the tutorial and the daily tasks. The second test replays the
 * new-hero route, saves, ends the loop and launches a second Start in the same process, then
 * compares the loaded coins.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.scene.GameView;
import app.game.scene.ui.ChatLog;
import com.sdk.api.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.scene.screen.PrepareScene;
import zjq.scene.screen.ShopScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest extends GameTest {
	/** After the opening of a player with no save: the first class, OK, the name "Hero", the loading. */
	static final String NEW_HERO = "tap 235 367;wait 600;tap 400 367;wait 600;type edit Hero;click button1;wait 4000";

	@Before
	public void toClassChoice() throws Exception {
		// The same 7000 ms wait and centre tap that TO_MENU begins with.
		host.play("wait 7000");
		host.play("tap 400 240");
		host.play("wait 1500");
	}

	@Test
	public void aNewPlayerChoosesAClassAndANameAndTheTutorialStarts() throws Exception {
		assertEquals(4, game.getState());
		assertTrue(game.screens.lastElement() instanceof ShopScene);
		// the second class
		host.play("tap 400 367");
		host.play("wait 600");
		// State 5 is the name step, and the chosen class is kept as player.mode, counted from 0.
		assertEquals(5, game.getState());
		assertEquals(1, game.game.player.mode);
		assertTrue(game.screens.lastElement() instanceof PrepareScene);
		// an empty name is refused and the step stays
		host.play("tap 400 367");
		host.play("wait 600");
		host.play("type edit ");
		host.play("click button1");
		host.play("wait 600");
		assertEquals(5, game.getState());
		// The refusal shows as a ChatLog message; the centre tap below dismisses it before the
		// name is entered again.
		assertTrue(game.screens.lastElement() instanceof ChatLog);
		host.play("tap 400 240");
		host.play("wait 300");
		host.play("tap 400 367");
		host.play("wait 600");
		host.play("type edit Hero");
		host.play("click button1");
		host.play("wait 300");
		// State 6 comes right after OK and turns into 8 within the next 1500 ms, so it lies
		// between the name step and the menu.
		assertEquals(6, game.getState());
		host.play("wait 1500");
		assertEquals(8, game.getState());
		assertTrue(GameView.tutorialActive);
		assertEquals("Hero", game.game.player.name);
		assertEquals("Hero", Logger.getName());
		// the new hero's three daily tasks are three different rows of table 33
		byte[][] tasks = game.game.dailyTasks;
		// Each pair of first bytes is compared, so any two equal values fail the check.
		assertTrue(tasks[0][0] != tasks[1][0] && tasks[0][0] != tasks[2][0] && tasks[1][0] != tasks[2][0]);
	}

	@Test
	public void aPlayerWithASaveGoesToTheMenuWithoutTheTutorial() throws Exception {
		// The appended taps are TO_MENU's steps after NEW_HERO except its last centre tap and
		// wait.
		play(NEW_HERO + ";tap 80 82;wait 600;tap 10 240;wait 400;tap 400 412;wait 800;tap 400 367;wait 400;tap 10 240;wait 400");
		// 345 coins are added on top of the new hero's, so the count read after loading can only
		// match if the save kept them.
		game.game.player.modStat((byte) 43, 345, false);
		int coins = game.game.player.getStat((byte) 43);
		// Saving before stopLoop and the new launch is needed, since the next game reads the save
		// during its opening.
		game.game.save();
		host.stopLoop();
		// the next launch of the app (a new process starts with firstEntry set)
		GameView.firstEntry = true;
		// Both flags are static; clearing tutorialActive means the assertion below passes only if
		// the loaded game leaves it off.
		GameView.tutorialActive = false;
		Start next = new Start();
		next.launch("");
		// From here game is the new run's game, while host still holds the first Start.
		game = ((GameActivity) next.activity).gameThread.game;
		next.play("wait 7000");
		next.play("tap 400 240");
		next.play("wait 1500");
		// The loop is stopped before the assertions so the state cannot change while they read it.
		next.stopLoop();
		assertEquals(8, game.getState());
		assertFalse(GameView.tutorialActive);
		assertEquals(coins, game.game.player.getStat((byte) 43));
	}
}
