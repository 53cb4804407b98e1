/*
 * Exercises the settings screen's account controls by playing taps and typed text, then reading
 * the resulting message and Logger's account state. Setup taps from the menu into settings and
 * requires a SettingsScene on top, so every test starts there. message() joins the lines of the
 * first page of the ChatLog on top of the screen stack. The tests cover the sound toggle, a
 * password change, a rename, registering the guest and deleting the account.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.game.scene.SoundPlayer;
import app.game.scene.TextPage;
import app.game.scene.ui.ChatLog;
import com.sdk.api.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import zjq.scene.screen.ConfirmScene;
import zjq.scene.screen.SettingsScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends MenuTest {

	@Before
	public void toSettings() throws Exception {
		play("tap 80 352;wait 400");
		assertTrue(game.screens.lastElement() instanceof SettingsScene);
	}

	/**
	 * Requires the top screen to be a ChatLog; any other screen fails the cast.
	 */
	private String message() {
		return String.join(" ", ((TextPage) ((ChatLog) game.screens.lastElement()).pages.elementAt(0)).lines).trim();
	}

	@Test
	public void theSoundGoesOffAndOn() throws Exception {
		// The same tap toggles the sound. The first tap turns it off with the music stopped, and
		// the second turns it back on with the music playing.
		play("tap 400 148;wait 300");
		assertFalse(SoundPlayer.enabled);
		assertFalse(SoundPlayer.musicPlayer.isPlaying());
		play("tap 400 148;wait 300");
		assertTrue(SoundPlayer.enabled);
		assertTrue(SoundPlayer.musicPlayer.isPlaying());
	}

	@Test
	public void aPasswordChangesOnlyWithTheRightOldOne() throws Exception {
		String account = Logger.getUserName();
		play("tap 400 232;wait 300;type edit wrong;click button1;wait 300;type edit secret;click button1;wait 600");
		assertEquals("密码错误", message());
		// The second run closes the error with a tap, opens the dialog again and leaves the old
		// password empty, which is accepted. Afterwards sendCredentials returns "0" for the
		// account and "secret".
		play("tap 400 240;wait 300;tap 400 232;wait 300;type edit ;click button1;wait 300;type edit secret;click button1;wait 600");
		assertEquals("Sent.", message());
		assertEquals("0", Logger.sendCredentials(account, "secret"));
	}

	@Test
	public void theHeroIsRenamed() throws Exception {
		// A rename must reach both the player in the game and Logger's name.
		play("tap 400 274;wait 300;type edit Zed;click button1;wait 600");
		assertEquals("The name was changed.", message());
		assertEquals("Zed", game.game.player.name);
		assertEquals("Zed", Logger.getName());
	}

	@Test
	public void theGuestIsRegisteredUnderAnAccountName() throws Exception {
		// Registering puts the typed name in as Logger's user name.
		play("tap 400 316;wait 300;type edit alice;click button1;wait 600");
		assertEquals("Updated.", message());
		assertEquals("alice", Logger.getUserName());
	}

	@Test
	public void aDeletedAccountStartsTheGameAgainAsANewPlayer() throws Exception {
		String account = Logger.getUserName();
		// MORE, then the page's account button, DELETE, and the account name as it is offered
		play("tap 10 240;wait 300;tap 720 406;wait 300;tap 400 205;wait 300");
		assertTrue(game.screens.lastElement() instanceof ConfirmScene);
		// After the confirmation the game is in state 3. sendCredentials for the deleted account
		// with an empty password no longer returns "0".
		play("tap 400 367;wait 300;click button1;wait 800");
		assertEquals(3, game.getState());
		assertNotEquals("0", Logger.sendCredentials(account, ""));
		// the opening leads to a new hero: the save on this device went with the account
		play("wait 6000;tap 400 240;wait 1500");
		assertEquals(4, game.getState());
	}
}
