package com.seltenor.sevn.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import app.game.scene.GameState;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The self-update: a login (at the end of the opening) answered "new version" makes the boot download it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest extends GameTest {
	private UpdateServer files;

	@Before
	public void serve() throws Exception {
		files = new UpdateServer("sevn.apk", "the newer game".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void stop() throws Exception {
		files.stop();
		System.clearProperty("game.update");
		GameState.loadingTag = null;
	}

	@Test
	public void aNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		System.setProperty("game.update", UpdateServer.url("sevn.apk"));
		play("wait 7000;tap 400 240");
		assertEquals(UpdateServer.url("sevn.apk"), GameState.loadingTag);
		assertEquals(2, game.getState());
		Start.idle(2500);
		// in the app's own files, where no other app can replace it before the install
		File apk = host.activity.getFileStreamPath("renzheshijie.apk");
		assertArrayEquals("the newer game".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		Start.idle(500);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aBrokenAddressOffersToRetry() throws Exception {
		System.setProperty("game.update", "http://nowhere.example/sevn.apk");
		play("wait 7000;tap 400 240");
		Start.idle(2500);
		assertEquals(2, game.getState());
		AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(failed.isShowing());
		assertEquals("更新失败", shadowOf(failed).getTitle().toString());
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		// retry: the download runs again and fails again
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.idle(2500);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(again != failed && again.isShowing());
	}
}
