/*
 * Tests the bag through the MenuScene buttons and the ItemUse and ItemAction screens: equipping,
 * unequipping and selling, a full tab, a potion, a set gem, enhancement and a skill book. Items
 * are put into the hero's ItemSlots directly, then the screens are worked by taps. The checks read
 * the slot grid, the stats and the message on top.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.battle.ItemSlots;
import app.game.scene.TextPage;
import app.game.scene.ui.ChatLog;
import app.game.scene.ui.ItemAction;
import app.game.scene.ui.ItemUse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.entry.Element2;
import zjq.entry.GroupEntry;
import zjq.scene.screen.MenuScene;
import zjq.scene.screen.PlayerStats;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InventoryTest extends MenuTest {
	// MenuScene: tab i at (100 + 100 i, 43), equipment slot i at (74 + 56 i, 90), bag cell 0 at
	// (74, 148); the buttons USE, EQUIP/OFF, SELL at (108, 430), (224, 430), (340, 430)
	private Hero hero;
	/**
	 * The hero's inventory. slotGrid[t][0] is cell 0 of tab t, and equipped[0] is the first
	 * equipment slot.
	 */
	private ItemSlots bag;

	@Before
	public void launch() throws Exception {
		hero = game.game.player;
		bag = hero.inventory;
	}

	private void tap(int x, int y) throws Exception {
		host.play("tap " + x + " " + y);
		host.play("wait 300");
	}

	private String message() {
		return String.join(" ", ((TextPage) ((ChatLog) game.screens.lastElement()).pages.elementAt(0)).lines).trim();
	}

	/** The GO button of the worn item in slot 0 of ItemUse/ItemAction. */
	private void go() throws Exception {
		// With a font height fh of 20, the tap lands at y = 130 + 40 + 8 + 13 = 191.
		int fh = game.fontHeights[0];
		tap(612, 130 + 2 * fh + 8 + (fh + 6) / 2);
	}

	@Test
	public void equipUnequipSellAndAFullTab() throws Exception {
		// Equipping moves the sword out of cell 0 and raises stat 32. Unequipping puts it back and
		// restores the value.
		Element2 sword = Element2.create(1001, (byte) 0);
		bag.add(sword, false);
		int attack = hero.getStat((byte) 32), coins = hero.getStat((byte) 43);
		tap(80, 82);
		assertTrue(game.screens.lastElement() instanceof MenuScene);
		tap(74, 148);
		tap(224, 430);
		assertSame(sword, bag.equipped[0]);
		assertNull(bag.slotGrid[0][0]);
		assertTrue(hero.getStat((byte) 32) > attack);
		assertTrue(hero.isConsistent());
		tap(74, 90);
		tap(224, 430);
		assertNull(bag.equipped[0]);
		assertSame(sword, bag.slotGrid[0][0].item);
		assertEquals(attack, hero.getStat((byte) 32));
		tap(74, 148);
		tap(340, 430);
		assertNull(bag.slotGrid[0][0]);
		// Selling takes the sword out of the bag for 20 coins.
		assertEquals(coins + 20, hero.getStat((byte) 43));
		// with the weapons tab full, the unequipped sword goes to the overflow and the code says so
		bag.add(sword, false);
		tap(74, 148);
		tap(224, 430);
		for (int i = 0; i < bag.slotCapacities[0]; i++) {
			bag.add(Element2.create(1001, (byte) 0), false);
		}
		tap(74, 90);
		tap(224, 430);
		assertEquals("The Weapons tab is full: the item waits in the overflow.", message());
		assertSame(sword, bag.overflow[0].item);
	}

	@Test
	public void aPotionHealsAGemIsSetAndAnEnhancementSucceedsOrFails() throws Exception {
		hero.setStat((byte) 31, hero.getStat((byte) 53) - 150);
		bag.add(Element2.create(7001), false);
		tap(80, 82);
		// Tab t sits at x = 100 + 100t, so x 400 is tab 3, where the potion goes.
		tap(400, 43);
		tap(74, 148);
		tap(108, 430);
		// The potion restores 100, leaving the hero 150 − 100 = 50 below stat 53.
		assertEquals(hero.getStat((byte) 53) - 50, hero.getStat((byte) 31));
		assertEquals("HP +100", message());
		assertNull(bag.slotGrid[3][0]);
		tap(400, 240);
		tap(400, 240);

		GroupEntry sword = (GroupEntry) Element2.create(1001, (byte) 0);
		bag.add(sword, false);
		// The sword is equipped directly, and its set gem is opened from tab 4 at x 500.
		bag.moveToEquip(1, (byte) 0, 0);
		int strength = hero.getStat((byte) 33);
		bag.add(Element2.create(13001), false);
		tap(500, 43);
		tap(74, 148);
		tap(108, 430);
		assertTrue(game.screens.lastElement() instanceof ItemUse);
		go();
		assertEquals("Set: Strength +5", message());
		assertEquals(strength + 5, hero.getStat((byte) 33));
		// The set gem adds 5 to stat 33, and the sword then counts one used socket.
		assertEquals(1, sword.countUsed());
		assertTrue(hero.isConsistent());
		tap(400, 240);

		for (int i = 0; i < 30; i++) {
			bag.add(Element2.create(12001), false);
		}
		boolean failed = false, succeeded = false;
		// Stops once both a success and a failure have been seen, at most 30 tries. A failure at
		// +0 keeps the level, and a failure above it drops one level.
		for (int i = 0; i < 30 && !(failed && succeeded); i++) {
			int level = sword.getPosA();
			tap(74, 148);
			tap(108, 430);
			assertTrue(game.screens.lastElement() instanceof ItemAction);
			go();
			if (sword.getPosA() > level) {
				succeeded = true;
				assertEquals("Enhanced to +" + sword.getPosA() + ".", message());
			} else if (level == 0) {
				failed = true;
				assertEquals("The enhancement failed.", message());
			} else {
				failed = true;
				assertEquals(level - 1, sword.getPosA());
				assertEquals("The enhancement failed: the item drops to +" + (level - 1) + ".", message());
			}
			// Each try uses one stone, so 29 − i remain after try i.
			assertEquals(29 - i, bag.slotGrid[4][0].getCount());
			assertTrue(hero.isConsistent());
			tap(400, 240);
		}
		assertTrue(failed && succeeded);
	}

	@Test
	public void aSkillBookTeachesASkillThatTheSheetPutsInASlot() throws Exception {
		bag.add(Element2.create(6001), false);
		tap(80, 82);
		// Tab 5 at x 600 holds the skill book. Using it sets levels[0][0] to 1 and empties the
		// cell.
		tap(600, 43);
		tap(74, 148);
		tap(108, 430);
		assertEquals(1, hero.levels[0][0]);
		assertNull(bag.slotGrid[5][0]);
		assertEquals("Strike 1/5", message());
		tap(400, 240);
		tap(10, 240);
		// page 1 (MORE), then STATS; the first slot opens ("+"), SET puts Strike in it, a tap clears it
		tap(720, 400);
		tap(400, 275);
		assertTrue(game.screens.lastElement() instanceof PlayerStats);
		// The same spot opens the slot (stance 1) and, after SET put skill 0 in it, clears it back
		// to −1.
		tap(435, 50);
		assertEquals(1, hero.stance);
		int fh = game.fontHeights[0];
		tap(710, 80 + (fh + 6) / 2);
		assertEquals(0, hero.skillIds[0]);
		tap(435, 50);
		assertEquals(-1, hero.skillIds[0]);
	}
}
