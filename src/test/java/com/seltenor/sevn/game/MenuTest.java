package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.scene.GameView;
import cn.teldavan.game.moregame.PromoServer;
import org.junit.After;
import org.junit.Before;

/** The game's tests that begin at the plain menu: the start launches the game and plays a new hero to it. */
public abstract class MenuTest {
	protected final Start host = new Start();
	private PromoServer promo;
	protected GameView game;

	@Before
	public void toMenu() throws Exception {
		promo = new PromoServer();
		host.launch("");
		game = ((GameActivity) host.activity).gameThread.game;
		play(StageBattleTest.TO_MENU);
		assertEquals(8, game.getState());
		assertTrue(game.screens.isEmpty());
	}

	@After
	public void stopGame() throws Exception {
		host.stopLoop();
		promo.stop();
	}

	/** Plays the actions, separated by ";", as the start does. */
	protected void play(String actions) throws Exception {
		for (String action : actions.split(";")) {
			host.play(action);
		}
	}
}
