/*
 * Runs the game activity from launch. The promo banner loads, the game goes through logos and boot
 * to the opening, a new hero is made, and the tutorial leads to the agreement. The screens end
 * empty in state 8. The back key asks first: cancel keeps the game, and OK kills the process and
 * ends the game thread. An activity created from a saved Bundle still builds its game.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebView;
import app.game.scene.AppConfig;
import app.game.scene.GameView;
import cn.teldavan.game.moregame.PromoServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import zjq.scene.screen.AgreementScene;
import zjq.scene.screen.OpeningScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest extends GameTest {

	/**
	 * Steps Start.idle in 20 ms turns until the game reaches the state or the time runs out. It
	 * returns whether the state was reached, so the caller's assert reports a timeout.
	 */
	private boolean waitFor(int state, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; game.getState() != state && System.currentTimeMillis() < end; ) {
			Start.idle(20);
		}
		return game.getState() == state;
	}

	@Test
	public void theLauncherLeadsThroughLogosBootAndOpeningToTheMenu() throws Exception {
		assertSame(game, AppConfig.session);
		WebView banner = host.activity.findViewById(cn.teldavan.game.moregame.R.id.gtw_webview_tuijian);
		assertTrue(banner.isShown());
		// The banner's URL is the promo base URL plus bannerPath(1).
		assertEquals(PromoServer.BASE_URL + PromoServer.bannerPath(1), shadowOf(banner).getLastLoadedUrl());
		assertEquals(0, game.getState());
		assertTrue(waitFor(3, 20000));
		host.play("wait 300");
		assertNotNull(game.game);
		assertNotNull(game.statusBar);
		assertTrue(game.screens.lastElement() instanceof OpeningScene);
		// Taps every 500 ms until the game leaves state 3, for at most 20 seconds.
		for (long end = System.currentTimeMillis() + 20000; game.getState() == 3 && System.currentTimeMillis() < end; ) {
			host.play("tap 400 240");
			host.play("wait 500");
		}
		// a player with no save makes a new hero first
		assertEquals(4, game.getState());
		play(NewGameTest.NEW_HERO);
		assertEquals(8, game.getState());
		assertTrue(GameView.tutorialActive);
		// the tutorial: MENU, close its scene, BATTLE; after it the agreement, accepted with its OK
		for (String tap : new String[] {"80 82", "10 240", "400 412"}) {
			host.play("tap " + tap);
			host.play("wait 800");
		}
		assertTrue(game.screens.lastElement() instanceof AgreementScene);
		host.play("tap 400 367");
		host.play("wait 800");
		assertTrue(AgreementScene.accepted);
		// what the taps before opened (BATTLE's scene, the tutorial's last word) closes with a tap beside it
		for (int i = 0; i < 5 && !game.screens.isEmpty(); i++) {
			host.play("tap 10 240");
			host.play("wait 600");
		}
		assertEquals(8, game.getState());
		assertTrue(game.screens.isEmpty());
	}

	@Test
	public void backAsksFirstCancelKeepsTheGameAndOkEndsIt() throws Exception {
		// button2 cancels the dialog. The game goes on to state 3 and the process is not killed.
		host.play("key back");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		host.play("click button2");
		assertFalse(dialog.isShowing());
		assertTrue(waitFor(3, 20000));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		host.play("key back");
		// button1 ends the game. The test waits up to 3 s for the game thread, then requires the
		// process killed and the thread dead.
		host.play("click button1");
		host.gameView.getGameThread().join(3000);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(host.gameView.getGameThread().isAlive());
	}

	@Test
	public void anActivityRestoredFromItsSavedStateSetsUpItsGame() {
		// Creating with a non-null Bundle goes through the restore path of onCreate.
		GameActivity restored = Robolectric.buildActivity(GameActivity.class).create(new Bundle()).get();
		assertNotNull(restored.gameThread.game);
	}
}
