/*
 * Checks that a challenge run keeps its results across a save and a reload. A strengthened hero
 * wins the first boss fight and the run is saved. The in-memory challenge state is then wiped as
 * on a fresh start, loadGame brings it back, and the hero, weakened again, loses. openRun taps
 * through to the ChallengeScreen. fight starts the battle, skips it, reads the result and taps the
 * result pages away until the game leaves state 9.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.game.scene.GameView;
import com.sdk.api.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.game.screen.ChallengeScreen;
import zjq.game.screen.ResultDialog;
import zjq.scene.screen.ArenaScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeRunTest extends MenuTest {

	/** BATTLE, its CHALLENGE button, then the second stage's challenge. */
	private void openRun() throws Exception {
		// Each tap is followed by a 500 ms wait so the next screen is up before the next tap.
		for (String tap : new String[] {"400 412", "577 107", "520 172"}) {
			host.play("tap " + tap);
			host.play("wait 500");
		}
		assertTrue(game.screens.lastElement() instanceof ChallengeScreen);
	}

	/** FIGHT, skip, then the result pages back to the run. */
	private boolean fight() throws Exception {
		host.play("tap 296 367");
		host.play("wait 300");
		// The fight puts the game in state 9. The loop below taps at most 10 times and must end in
		// state 8 with the same challenge screen on top.
		assertEquals(9, game.getState());
		host.play("tap 400 440");
		host.play("wait 300");
		// The won flag is read before the taps below, which close the ResultDialog.
		boolean won = ((ResultDialog) game.screens.lastElement()).won;
		for (int i = 0; i < 10 && game.getState() == 9; i++) {
			host.play("tap 400 240");
			host.play("wait 300");
		}
		assertEquals(8, game.getState());
		assertSame(game.challengeScreen, game.screens.lastElement());
		return won;
	}

	@Test
	public void aSavedRunReopensAndItsBossBattlesRecordTheirResults() throws Exception {
		Hero hero = game.game.player;
		// a new hero starts at the bottom rank, whose boss is level 1; a hero that play made stronger
		// (its attribute points) beats it, as it could not beat the level cap's, and climbs ten ranks
		assertEquals(690, ArenaScene.rank);
		// Adds 20 to each of the four base damage values and to stats 33 through 36.
		for (int i = 0; i < 4; i++) {
			hero.baseDamage[i] += 20;
			hero.modStat((byte) (33 + i), 20, false);
		}
		openRun();
		assertTrue(GameView.challengeMode);
		assertEquals(1, GameView.challengeId);
		assertTrue(fight());
		assertEquals(1, GameView.challengeScore);
		// One win raises challengeScore to 1 and moves the rank from 690 to 680.
		assertEquals(680, ArenaScene.rank);
		game.game.save();
		// the app starts again: what it knew of the run is gone, the save brings it back
		host.play("tap 10 240");
		host.play("wait 300");
		assertTrue(game.screens.isEmpty());
		// These statics are set to values unlike the saved ones (id 1000 instead of 1, score 0
		// instead of 1, no screen), so the checks after loadGame can pass only from the save.
		GameView.challengeMode = false;
		GameView.challengeId = 1000;
		GameView.challengeScore = 0;
		game.challengeScreen = null;
		// the platform's time data, which a landing with the archive leaves (RequestDispatcher.loadArchive)
		GameView.playTime = Logger.getRowData();
		assertTrue(game.game.loadGame());
		assertEquals(1, game.challengeScreen.challengeId);
		assertEquals(1, GameView.challengeScore);
		ChallengeScreen restored = game.challengeScreen;
		openRun();
		// openRun must show the restored screen object itself, not a new one.
		assertSame(restored, game.screens.lastElement());
		// the plain hero with 1 hp loses to the boss: the loss is kept for the challenge's id
		for (int i = 0; i < 4; i++) {
			hero.baseDamage[i] -= 20;
			hero.modStat((byte) (33 + i), -20, false);
		}
		hero.setStat((byte) 31, 1);
		assertFalse(fight());
		// challengeResults is indexed by the challenge id, here 1, and holds 1 after the loss. The
		// score stays at the 1 from the win.
		assertEquals(1, GameView.challengeResults[1]);
		assertEquals(1, GameView.challengeScore);
	}
}
