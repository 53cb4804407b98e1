/*
 * Checks the PK area page for the own game and for another game. The setup adds games "alpha" and
 * "beta" and a type "9" notice, then has rival "乙" send me a challenge. The own page must show the
 * hot games, a status line counting alpha's PKs and a feed with the challenge and the notice. Hot
 * item 1 opens another PK area for game "2", and item 2 opens the game centre. "挑战" opens the
 * challenge letter dialog, and the share control opens DialogShare. Another game's page shows that
 * game, and its "下载" broadcasts a start-download command for its apk.
 */
package com.rendabex.sdk.module.pkarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.controller.view.DialogShare;
import com.rendabex.sdk.module.battle.views.ChallengeLetterDialogViewStyleTwo;
import com.rendabex.sdk.module.rendabex.RendaBexActivity;
import com.rendabex.sdk.util.Utility;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PkAreaActivityTest extends SdkTest {
	private GameCentreServer.User me, rival;

	@Before
	public void start() throws Exception {
		server.addGame("alpha", "com.example.alpha", "1");
		server.addGame("beta", "com.example.beta", "1");
		server.notices.add(new String[] {"9", "", "活动", "新游戏上线", "n.png", "p22"});
		SdkHost.start();
		me = server.users.get(Utility.getUid());
		rival = server.addUser("乙", 20);
		server.addBattle(rival, "来战", me);
	}

	@Test
	public void theOwnGamesPageShowsStatusFeedAndHotGamesAndChallengesAndShares() throws Exception {
		PkAreaActivity page = SdkHost.open(PkAreaActivity.class);
		// hotGames is static, and the wait holds until it has three entries and the rival's
		// challenge is in the feed.
		assertTrue(SdkHost.waitUntil(() -> PkAreaActivity.hotGames.size() == 3 && find(page.dynamicView, "乙的挑战") != null));
		assertTrue(find(page.statusView, "alpha有1场PK") != null);
		assertTrue(find(page.dynamicView, "新游戏上线") != null);

		AdapterView<?> hot = find(page.getWindow().getDecorView(), AdapterView.class, null);
		// Item 1 starts another PkAreaActivity for gameId "2". Item 2 starts RendaBexActivity
		// instead.
		hot.performItemClick(null, 1, 1);
		Intent other = shadowOf(page).getNextStartedActivity();
		assertEquals(PkAreaActivity.class.getName(), other.getComponent().getClassName());
		assertEquals("2", other.getStringExtra("gameId"));
		hot.performItemClick(null, 2, 2);
		assertEquals(RendaBexActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		find(page.statusView, "挑战").performClick();
		assertTrue(SdkHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ChallengeLetterDialogViewStyleTwo.class, null) != null));

		page.statusView.findViewById(22).performClick();
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DialogShare.class, null) != null);
	}

	@Test
	public void anotherGamesPageShowsTheGameAndItsDownloadButtonStartsTheDownload() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PkAreaActivity.class)
				.putExtra("other_game", true).putExtra("gameId", "2").putExtra("GunIqCode", "g2");
		// The page is built straight from an intent carrying other_game, gameId "2" and GunIqCode,
		// rather than through SdkHost.open.
		PkAreaActivity page = Robolectric.buildActivity(PkAreaActivity.class, intent).setup().get();
		assertTrue(SdkHost.waitUntil(() -> find(page.statusView, "下载") != null));
		assertTrue(find(page.statusView, "beta") != null);

		find(page.statusView, "下载").performClick();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The download is requested by broadcast, and the most recent broadcast is taken as the
		// start command carrying beta's apk url.
		Intent download = sent.get(sent.size() - 1);
		assertTrue(download.getAction().endsWith("CMD_START_DOWNLOAD_TASK"));
		assertTrue(download.getStringExtra("url").endsWith("beta.apk"));
	}
}
