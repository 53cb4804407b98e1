/*
 * Tests the cloud save through the ArchiveScene buttons and Logger's archive calls. upload() opens
 * the archive scene, uploads the current hero and closes the confirmation. The tap at 524 367 then
 * downloads the server's copy and loads it over the hero. A load is refused when the stored
 * checksum does not match the bytes, or when the save is held under another account. The last test
 * shows that an idle keep-alive uploads the save on its own.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.battle.Hero;
import app.game.scene.GameView;
import com.sdk.api.Logger;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.scene.screen.ArchiveScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudSaveTest extends MenuTest {
	private Hero hero;

	@Before
	public void hero() throws Exception {
		hero = game.game.player;
	}

	/** MORE, the cloud save's button, UPLOAD, and the "Saved." message closed. */
	private void upload() throws Exception {
		play("tap 720 406;wait 300;tap 400 345;wait 300");
		assertTrue(game.screens.lastElement() instanceof ArchiveScene);
		play("tap 275 367;wait 600;tap 400 240;wait 300");
	}

	@Test
	public void theUploadedSaveIsDownloadedBackAndLoaded() throws Exception {
		// Coins are read before the upload. The download must put back that value after 500 more
		// have been added, and the archive scene must close.
		int coins = hero.getStat((byte) 43);
		upload();
		hero.modStat((byte) 43, 500, false);
		play("tap 524 367;wait 800");
		assertEquals(coins, game.game.player.getStat((byte) 43));
		assertFalse(game.screens.lastElement() instanceof ArchiveScene);
		// a save two hours older than the server's time: two hours away
		GameView.sceneTag = "2026-12-14 10:00:00";
		game.game.loadSave(Logger.downloadArchive().getSaveData().getBytes(), "2026-12-14 12:00:00");
		// Two hours apart gives 2 × 3,600,000 = 7,200,000 ms of offline time.
		assertEquals(7200000L, game.game.offlineMillis);
	}

	@Test
	public void aTamperedSaveOrOneOfAnotherAccountIsRefused() throws Exception {
		upload();
		byte[] save = Logger.downloadArchive().getSaveData().getBytes();
		hero.modStat((byte) 43, 500, false);
		int coins = hero.getStat((byte) 43);
		// the server's copy with a checksum that does not match its bytes
		Logger.uploadArchive(save, "0000000000000000");
		play("tap 524 367;wait 800");
		assertEquals(coins, hero.getStat((byte) 43));
		// the save, with its right checksum, in another account's place
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(save)));
		// After logout and a new landing, the upload stores the save for the account now signed
		// in. The download is refused and the archive scene stays open.
		Logger.logout();
		Logger.landing("");
		Logger.uploadArchive(save, md5.substring(8, 24));
		play("tap 524 367;wait 800");
		assertEquals(coins, hero.getStat((byte) 43));
		assertTrue(game.screens.lastElement() instanceof ArchiveScene);
	}

	@Test
	public void theIdleKeepAliveUploadsTheSave() throws Exception {
		byte[] before = Logger.downloadArchive().getSaveData().getBytes();
		hero.modStat((byte) 43, 345, false);
		// two minutes without a request
		GameView.lastRefreshTime = System.currentTimeMillis() - 121000L;
		play("wait 2500");
		assertFalse(Arrays.equals(before, Logger.downloadArchive().getSaveData().getBytes()));
	}
}
