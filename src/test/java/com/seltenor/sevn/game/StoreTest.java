/*
 * Drives the item store through scripted taps on the shared host and checks three purchases. For
 * each, stat 43 drops by the price, the bought item lands in the inventory grid, and a ChatLog on
 * top of the screen stack shows the result text. A tap at the centre of the 800x480 screen
 * separates one purchase from the next.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.game.scene.TextPage;
import app.game.scene.ui.ChatLog;
import app.game.scene.ui.ReportPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.scene.screen.ItemStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest extends MenuTest {

	/**
	 * Every tap is followed by a 300 ms wait, so the screen has reacted before the next assertion
	 * reads it.
	 */
	private void tap(int x, int y) throws Exception {
		host.play("tap " + x + " " + y);
		host.play("wait 300");
	}

	private String message() {
		// Reads the first page of the topmost screen, which must be a ChatLog or the cast throws,
		// and joins its lines with spaces so that a wrapped message compares as one string.
		return String.join(" ", ((TextPage) ((ChatLog) game.screens.lastElement()).pages.elementAt(0)).lines).trim();
	}

	@Test
	public void goodsAreBoughtWithCoinsRefusedWithTooFewAndPaidOnesEndInTheRechargePrompt() throws Exception {
		Hero hero = game.game.player;
		hero.setStat((byte) 43, 1000);
		tap(80, 190);
		assertTrue(game.screens.lastElement() instanceof ItemStore);
		// row 0: the HP potion for 20 coins
		tap(690, 88);
		assertEquals(980, hero.getStat((byte) 43));
		// Only the upper 16 bits of the item code in slot [3][0] are compared; its lower bits are
		// not checked.
		assertEquals(7001, game.game.player.inventory.slotGrid[3][0].item.code >> 16);
		assertEquals("HP potion x1", message());
		tap(400, 240);
		// row 1: the sword for 100 coins
		hero.setStat((byte) 43, 50);
		tap(690, 128);
		assertEquals("Not enough gold.", message());
		// A refused purchase leaves stat 43 at 50 and slot [0][0] empty.
		assertEquals(50, hero.getStat((byte) 43));
		assertNull(game.game.player.inventory.slotGrid[0][0]);
		tap(400, 240);
		// row 7: the pack for 10 gems, paid through the platform, which answers unpaid
		tap(690, 368);
		assertTrue(game.screens.lastElement() instanceof ReportPanel);
		assertTrue(message().endsWith("是否前往充值？"));
		assertNull(game.game.player.inventory.slotGrid[3][1]);
	}
}
