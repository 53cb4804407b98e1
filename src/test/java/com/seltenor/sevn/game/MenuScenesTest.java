/*
 * Drives the menu's mail, guild, team, help and intro scenes by taps at fixed points of the
 * 800x480 landscape screen, and reads each scene's fields from the top of game.screens. The shared
 * setup signs in a second platform user, uploads a copy of the hero's profile under it, records
 * that user's win over the game's player and posts one message, then signs the game's player back
 * in. Every test therefore starts at the menu with one rival, one record and one message. The
 * static server notice is cleared after each test.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.battle.CombatProfile;
import app.game.scene.GameState;
import app.game.scene.TextPage;
import com.sdk.api.Logger;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.scene.screen.ExitScene;
import zjq.scene.screen.GuildScene;
import zjq.scene.screen.HelpScene;
import zjq.scene.screen.IntroScene;
import zjq.scene.screen.MailScene;

/** The menu's mail, guild, team, help and intro scenes, answered by the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScenesTest extends MenuTest {
	private String me;
	private String rival;

	@Before
	public void launch() throws Exception {
		// a second player signs in with a copy of the hero's profile, beats the game's player and
		// leaves a message; then the game's player signs in again
		Vector profile = game.game.getUploadAttributes();
		// The game's user name has to be read before logout, because after landing getUserName
		// reports the new user.
		me = Logger.getUserName();
		Logger.logout();
		// landing("") signs in a new user, whose name is read on the next line as the rival's.
		Logger.landing("");
		rival = Logger.getUserName();
		// Element 0 of the profile is the int words and element 1 the byte detail, the same pair
		// that Start uploads for its own rival.
		Logger.uploadAttributes((int[]) profile.elementAt(0), (byte[]) profile.elementAt(1));
		Logger.postRecord(rival, me, 1, 0);
		Logger.submitText("Hello from " + rival);
		// "0" is the answer this code takes as a successful sign-in; every test relies on being
		// the game's player again.
		assertEquals("0", Logger.sendCredentials(me, ""));
	}

	@After
	public void stop() throws Exception {
		// serverNotice is static and outlives the test in the same JVM, so the value the help test
		// sets would otherwise open the next intro.
		GameState.serverNotice = "";
	}

	/**
	 * Each descText is followed by ";", so a check for name + ";" matches a whole entry and not
	 * the start of a longer name.
	 */
	private static String names(Vector profiles) {
		String text = "";
		for (Object p : profiles) text += ((CombatProfile) p).descText + ";";
		return text;
	}

	@Test
	public void mailListsTheMessagesAndPostsATypedOne() throws Exception {
		host.play("tap 720 194");
		host.play("wait 600");
		MailScene mail = (MailScene) game.screens.lastElement();
		// The one message the setup posted is the whole list when the scene opens.
		assertArrayEquals(new String[] {"Hello from " + rival}, mail.messages);
		// WRITE: the text typed goes out with request 31, then the list is asked for again
		host.play("tap 570 47");
		host.play("wait 400");
		host.play("type edit Hi all");
		host.play("click button1");
		host.play("wait 600");
		// After the post the scene is back on tab 0, and its list now ends with the typed text
		// after the rival's message.
		assertEquals(0, mail.tab);
		assertArrayEquals(new String[] {"Hello from " + rival, "Hi all"}, mail.messages);
	}

	@Test
	public void theGuildLooksUpTheMembersOfATypedName() throws Exception {
		host.play("tap 80 244");
		host.play("wait 600");
		assertTrue(game.screens.lastElement() instanceof GuildScene);
		host.play("tap 400 367");
		host.play("wait 400");
		host.play("type edit Knights");
		host.play("click button1");
		host.play("wait 600");
		GuildScene guild = (GuildScene) game.screens.lastElement();
		assertEquals("Knights", guild.name);
		// The profiles returned for the typed guild name include the rival, matched as a whole
		// descText.
		assertTrue(names(guild.profiles).contains(rival + ";"));
	}

	@Test
	public void theTeamStartsWithItsMembersAndReportsTheResult() throws Exception {
		host.play("tap 230 435");
		host.play("wait 600");
		ExitScene team = (ExitScene) game.screens.lastElement();
		assertTrue(names(team.profiles).contains(rival + ";"));
		host.play("tap 400 367");
		host.play("wait 600");
		// The result joins the fields of postRecord(rival, me, 1, 0) with two spaces: the rival,
		// the game's player, 1 and 0.
		assertEquals(rival + "  " + me + "  1  0", team.result);
	}

	@Test
	public void helpAndIntroPageThroughTheirTexts() throws Exception {
		host.play("tap 80 298");
		host.play("wait 400");
		HelpScene help = (HelpScene) game.screens.lastElement();
		assertEquals(5, help.pages.size());
		assertEquals("How to play", ((TextPage) help.pages.elementAt(0)).lines[0]);
		// One centre tap per page: the fifth tap leaves the last page and closes the help scene,
		// so screens is empty after the loop.
		for (int i = 0; i < 5; i++) {
			host.play("tap 400 240");
			host.play("wait 200");
		}
		assertTrue(game.screens.isEmpty());
		// the server's notice comes first in the intro
		GameState.serverNotice = "Double coins today";
		host.play("tap 80 406");
		host.play("wait 400");
		IntroScene intro = (IntroScene) game.screens.lastElement();
		assertEquals(10, intro.pages.size());
		assertEquals("Double coins today", ((TextPage) intro.pages.elementAt(0)).lines[0]);
		host.play("tap 400 240");
		host.play("wait 200");
		// Unlike help's last page, a tap here only moves page from 0 to 1 and leaves the intro
		// open.
		assertEquals(1, intro.page);
	}
}
