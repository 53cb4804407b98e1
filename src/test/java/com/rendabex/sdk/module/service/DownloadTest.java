/*
 * Tests the download service against files served by the test server. The setup adds three hot
 * games but serves a file only for alpha. It mounts external storage, points downloads at a
 * temporary folder, creates the RendaBexService that SdkHost.start asked for, and opens the game
 * centre. Pressing a row's action button downloads alpha into the folder, and pressing again
 * starts the package installer on that file. Beta's download fails: it ends in an auto-cancel
 * notification with no file left, and that notification's intent sets the game back to its first
 * state.
 */
package com.rendabex.sdk.module.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.module.rendabex.RendaBexActivity;
import com.rendabex.sdk.util.Utility;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class DownloadTest extends SdkTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	private final byte[] apk = "PK-alpha".getBytes();
	private RendaBexActivity page;

	@Before
	public void start() throws Exception {
		server.categories.put("1", "休闲");
		server.addGame("host", "com.example.host", "1"); // the host game (getInit's gameid 1): "挑战"
		server.addGame("alpha", "com.example.alpha", "1");
		server.addGame("beta", "com.example.beta", "1");
		// Only alpha.apk is served, so beta's download has nothing to fetch.
		server.files.put("alpha.apk", apk);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Utility.downloadPath = storage.getRoot() + "/rendabex/download/";
		SdkHost.start();
		Application app = RuntimeEnvironment.getApplication();
		// SdkHost.start started RendaBexService, and it is created here by hand from that intent
		// so the downloads have a running service.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(RendaBexService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(RendaBexService.class, service).create();
		page = SdkHost.open(RendaBexActivity.class);
		assertTrue(SdkHost.waitUntil(() -> RendaBexActivity.hotGames.size() == 3));
	}

	/**
	 * Clicks the action button in a freshly built row of the hot list, for the hot game at that
	 * index.
	 */
	private void press(int row) {
		ListView list = (ListView) page.findViewById(10010);
		list.getAdapter().getView(row, null, list).findViewById(40008).performClick();
	}

	private int state(int row) {
		return ((HotGameInfo) RendaBexActivity.hotGames.get(row)).getState();
	}

	@Test
	public void aDownloadArrivesInTheDownloadFolderAndItsInstallOpensThePackageInstaller() throws Exception {
		press(1);

		File file = new File(Utility.downloadPath, "alpha.apk");
		// Once alpha reaches STATE_WAITING, the file holds exactly the served bytes.
		assertTrue(SdkHost.waitUntil(() -> state(1) == HotGameInfo.STATE_WAITING));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// Drains the activities started so far, so the install intent read below comes from the
		// second press.
		while (shadowOf(page).getNextStartedActivity() != null) {
		}
		press(1);
		SdkHost.waitUntil(() -> true);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The second press opens the file with ACTION_VIEW and the package-archive MIME type.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
	}

	@Test
	public void aFailingAddressEndsInTheErrorActionThatSetsTheGameBack() throws Exception {
		press(2);

		assertTrue(SdkHost.waitUntil(() -> state(2) == HotGameInfo.STATE_ERROR));
		NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
		// The failure notification is the one whose flags equal FLAG_AUTO_CANCEL.
		assertTrue(SdkHost.waitUntil(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> n.flags == Notification.FLAG_AUTO_CANCEL)));
		Notification failed = shadowOf(notifications).getAllNotifications().stream().filter(n -> n.flags == Notification.FLAG_AUTO_CANCEL).findFirst().get();
		// A failed download leaves no beta.apk behind.
		assertFalse(new File(Utility.downloadPath, "beta.apk").exists());

		// Sending the notification's content intent sets beta back to STATE_NONE.
		failed.contentIntent.send();
		assertTrue(SdkHost.waitUntil(() -> state(2) == HotGameInfo.STATE_NONE));
	}
}
