/*
 * Brings each subclass's tests to the plain menu first: TO_MENU plays a new hero there, then state
 * 8 with no scene open is required.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;

/** The game's tests that begin at the plain menu: the start plays a new hero to it. */
public abstract class MenuTest extends GameTest {
	@Before
	public void toMenu() throws Exception {
		play(StageBattleTest.TO_MENU);
		assertEquals(8, game.getState());
		assertTrue(game.screens.isEmpty());
	}
}
