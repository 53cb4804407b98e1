/*
 * Base for the game's tests. Before each test it starts a PromoServer, launches the game through
 * Start and keeps the activity's GameView in game. After each test it stops Start's loop and then
 * the promo server. play runs each ";"-separated action through host.play in order.
 */
package com.seltenor.sevn.game;

import app.game.scene.GameView;
import cn.teldavan.game.moregame.PromoServer;
import org.junit.After;
import org.junit.Before;

/** The game's tests: the start launches the game from its launcher, with the promo stand-in up. */
public abstract class GameTest {
	protected final Start host = new Start();
	private PromoServer promo;
	protected GameView game;

	@Before
	public void launchGame() throws Exception {
		promo = new PromoServer();
		host.launch("");
		game = ((GameActivity) host.activity).gameThread.game;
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
