/*
 * Fights a stage from the menu to a won result and back, and checks stamina, rewards and the
 * finish record; a second test checks that a stage does not start with too little stamina.
 * TO_MENU, defined here, is the route that MenuTest plays before every test of its subclasses. The
 * winning test raises the hero's damage and two stats first, so that skipping the battle ends in a
 * win.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.game.scene.TextPage;
import app.game.scene.ui.ChatLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.game.screen.ResultDialog;
import zjq.scene.screen.ChoiceScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageBattleTest extends MenuTest {
	/** From the opening to the plain menu, as in the README. */
	static final String TO_MENU = "wait 7000;tap 400 240;wait 1500;" + NewGameTest.NEW_HERO + ";tap 80 82;wait 600;tap 10 240;wait 400;tap 400 412;wait 800;"
			+ "tap 400 367;wait 400;tap 10 240;wait 400;tap 400 240;wait 600";

	@Test
	public void aStageIsFoughtToAWinAndItsResultLeadsBackToTheMenu() throws Exception {
		Hero hero = game.game.player;
		// a stronger hero, as attribute points make one: strength raises attack
		for (int i = 0; i < 2; i++) {
			hero.baseDamage[i] += 1000;
			hero.modStat((byte) (33 + i), 1000, false);
		}
		// Experience is stat 45, coins 43 and stamina 42, each read before the stage so the checks
		// below can compare.
		int exp = hero.getStat((byte) 45), coins = hero.getStat((byte) 43), stamina = hero.getStat((byte) 42);
		host.play("tap 400 412");
		host.play("wait 600");
		assertTrue(game.screens.lastElement() instanceof ChoiceScene);
		// the second stage, difficulty 2
		host.play("tap 520 172");
		host.play("wait 300");
		assertEquals(9, game.getState());
		// Both values are counted from 0, so the second stage at difficulty 2 reads 1 and 1.
		assertEquals(1, ChoiceScene.stage);
		assertEquals(1, ChoiceScene.difficulty);
		// This stage costs two stamina, taken when it starts.
		assertEquals(stamina - 2, hero.getStat((byte) 42));
		host.play("tap 400 440");
		host.play("wait 300");
		assertTrue(game.screens.lastElement() instanceof ResultDialog);
		ResultDialog result = (ResultDialog) game.screens.lastElement();
		// Prints each result page's lines, joined by "|", to the run's output.
		for (Object p : result.pages) System.out.println("PAGE " + String.join("|", ((TextPage) p).lines));
		assertTrue(result.won);
		// As in the player battles, at most ten centre taps page the result until the state leaves
		// 9.
		for (int i = 0; i < 10 && game.getState() == 9; i++) {
			host.play("tap 400 240");
			host.play("wait 300");
		}
		assertEquals(8, game.getState());
		assertTrue(game.screens.isEmpty());
		assertTrue(hero.getStat((byte) 45) > exp);
		assertTrue(hero.getStat((byte) 43) > coins);
		// getFinish(1, 1) reads 5 for the stage and difficulty just won.
		assertEquals(5, game.game.getFinish(1, 1));
	}

	@Test
	public void withTooLittleStaminaTheStageDoesNotStart() throws Exception {
		Hero hero = game.game.player;
		// With stamina set to 2 the stage choice at 600 142 is refused.
		hero.setStat((byte) 42, 2);
		host.play("tap 400 412");
		host.play("wait 600");
		host.play("tap 600 142");
		host.play("wait 300");
		assertEquals(8, game.getState());
		assertTrue(game.screens.lastElement() instanceof ChatLog);
		// The message's first page is joined with spaces and trimmed before it is compared.
		assertEquals("Not enough stamina.", String.join(" ", ((TextPage) ((ChatLog) game.screens.lastElement()).pages.elementAt(0)).lines).trim());
		// The refused start takes no stamina.
		assertEquals(2, hero.getStat((byte) 42));
	}
}
