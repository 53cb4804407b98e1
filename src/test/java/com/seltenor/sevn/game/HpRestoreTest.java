/*
 * Tests the heal screen's prices. Setup puts stat 31 at 50 below stat 53 and opens the BattleScene
 * with the heal button. Paying in coins, which are stat 43, raises stat 31 to stat 53. Too few
 * coins or no gems are refused, and nothing changes.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.game.scene.TextPage;
import app.game.scene.ui.ChatLog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.scene.screen.BattleScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HpRestoreTest extends MenuTest {
	private Hero hero;

	@Before
	public void launch() throws Exception {
		hero = game.game.player;
		hero.setStat((byte) 31, hero.getStat((byte) 53) - 50);
		// the heal button
		host.play("tap 570 435");
		host.play("wait 300");
		assertTrue(game.screens.lastElement() instanceof BattleScene);
	}

	private String message() {
		return String.join(" ", ((TextPage) ((ChatLog) game.screens.lastElement()).pages.elementAt(0)).lines).trim();
	}

	@Test
	public void restoringRaisesHpToItsMaximumForItsPrice() throws Exception {
		hero.setStat((byte) 43, 1000);
		// The coin price is 50, so 1000 coins become 950.
		assertEquals(50, ((BattleScene) game.screens.lastElement()).coinPrice);
		host.play("tap 370 367");
		host.play("wait 300");
		assertEquals(hero.getStat((byte) 53), hero.getStat((byte) 31));
		assertEquals(950, hero.getStat((byte) 43));
		assertEquals("HP " + hero.getStat((byte) 53) + "/" + hero.getStat((byte) 53), message());
	}

	@Test
	public void tooFewCoinsOrGemsAreRefused() throws Exception {
		// 49 coins is one below the price of 50.
		hero.setStat((byte) 43, 49);
		host.play("tap 370 367");
		host.play("wait 300");
		assertEquals("Not enough gold.", message());
		host.play("tap 400 240");
		host.play("wait 300");
		// nothing is paid on this machine: no gems
		host.play("tap 430 367");
		host.play("wait 300");
		assertEquals("Not enough gems.", message());
		// After both refusals stat 31 is still 50 below stat 53, and the 49 coins are untouched.
		assertEquals(hero.getStat((byte) 53) - 50, hero.getStat((byte) 31));
		assertEquals(49, hero.getStat((byte) 43));
	}
}
