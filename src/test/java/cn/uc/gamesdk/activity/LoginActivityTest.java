/*
 * Drives LoginActivity end to end against a SignInServer that is started fresh for each test.
 * Accounts are added on the server, the Person helpers type and click as a user would, and waitFor
 * lets the activity's background requests and main-looper work finish. Outcomes are read from
 * toasts, the activity's result code and intent, the dialog on top, and the account list that
 * AccountHandler keeps on the device. Saved accounts persist between logins within one test, and
 * the auto-login and history tests rely on that.
 */
package cn.uc.gamesdk.activity;

import static cn.uc.gamesdk.activity.Person.click;
import static cn.uc.gamesdk.activity.Person.clickInDialog;
import static cn.uc.gamesdk.activity.Person.dialog;
import static cn.uc.gamesdk.activity.Person.type;
import static cn.uc.gamesdk.activity.Person.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import cn.uc.gamesdk.R;
import cn.uc.gamesdk.SignInServer;
import cn.uc.gamesdk.flow.AccountHandler;
import cn.uc.gamesdk.model.SdkSettings;
import cn.uc.gamesdk.ui.dialog.AlphaCodeDialog;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private SignInServer server;

	@Before
	public void startServer() throws Exception {
		server = new SignInServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * setup() runs create, start and resume, so any auto-login or saved-list work the activity
	 * begins in those steps is already under way when this returns.
	 */
	private static LoginActivity start(Intent intent) {
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static LoginActivity start() {
		return start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	/** Types the account into a new login screen and presses login. */
	private static LoginActivity logIn(String user, String password, boolean autoLogin) {
		LoginActivity activity = start();
		type(activity, R.id.userLoginText, user);
		type(activity, R.id.userPwdText, password);
		((CheckBox) activity.findViewById(R.id.checkBoxAutoLogin)).setChecked(autoLogin);
		// The login request runs in the background, and click drains the main looper only once, so
		// callers must waitFor the outcome.
		click(activity, R.id.buttonLogin);
		return activity;
	}

	/**
	 * Reads the saved accounts straight from storage. The tests cast each entry to SdkSettings and
	 * expect getAppName to hold the account's ucid.
	 */
	private static List<?> savedAccounts() {
		return new AccountHandler(RuntimeEnvironment.getApplication(), 0).getAccounts();
	}

	@Test
	public void aNewAccountLogsInAndIsSaved() throws Exception {
		// The server hands out a numeric ucid, and the login field receives that id as text, not
		// the nick.
		long ucid = server.addAccount("newbie", "secret1");
		LoginActivity activity = logIn(String.valueOf(ucid), "secret1", false);
		// Finishing signals that the login completed. The toast, the result code, the returned
		// loginuid extra and the first saved entry must then all name the same ucid.
		waitFor(activity::isFinishing);
		assertEquals(ucid + ",欢迎回来!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(String.valueOf(ucid), shadowOf(activity).getResultIntent().getStringExtra("cn.uc.gamesdk.loginuid"));
		assertEquals(String.valueOf(ucid), ((SdkSettings) savedAccounts().get(0)).getAppName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		long ucid = server.addAccount("newbie", "secret1");
		LoginActivity activity = logIn(String.valueOf(ucid), "wrong12", false);
		// A failed login never finishes the activity, so the test waits for the server's message
		// to appear as a toast, and nothing may have been saved.
		waitFor(() -> "密码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertTrue(savedAccounts().isEmpty());
	}

	@Test
	public void theSavedAccountListShowsEachAndDeleteRemovesOnlyIt() throws Exception {
		long first = server.addAccount("one", "secret1");
		long second = server.addAccount("two", "secret2");
		// Each login runs in its own activity and must finish before the next one starts, so both
		// accounts are saved in the order first, then second.
		for (long ucid : new long[] {first, second}) {
			LoginActivity activity = logIn(String.valueOf(ucid), ucid == first ? "secret1" : "secret2", false);
			waitFor(activity::isFinishing);
		}
		LoginActivity activity = start();
		// imageView1 opens the list of saved accounts, and both entries must be listed.
		click(activity, R.id.imageView1);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		// the last logged in comes first: delete the second row, the first account
		list.getAdapter().getView(1, null, list).findViewById(R.id.imageDelView1).performClick();
		// Deleting one row must remove only that account from storage and name its ucid in the
		// toast.
		List<?> left = savedAccounts();
		assertEquals(1, left.size());
		assertEquals(String.valueOf(second), ((SdkSettings) left.get(0)).getAppName());
		assertEquals("登录历史 " + first + " 已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAccountSavedWithAutoLoginCountsDownAndLogsIn() throws Exception {
		long ucid = server.addAccount("auto", "secret1");
		LoginActivity first = logIn(String.valueOf(ucid), "secret1", true);
		waitFor(first::isFinishing);
		// A fresh login screen finds the account saved with auto-login and shows a countdown
		// dialog at once. With no user action it logs in and finishes by itself.
		LoginActivity activity = start();
		assertNotNull(dialog());
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void cancelStopsTheAutoLoginCountdown() throws Exception {
		long ucid = server.addAccount("auto", "secret1");
		LoginActivity first = logIn(String.valueOf(ucid), "secret1", true);
		waitFor(first::isFinishing);
		LoginActivity activity = start();
		// btn1 of the countdown dialog cancels it. The dialog must close, and after waiting 3.5 s
		// the activity must still be open.
		clickInDialog(R.id.btn1);
		assertEquals(null, dialog());
		Person.waitMs(3500);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anAccountToActivateAsksForTheCodeAndAValidOneFinishesTheLogin() throws Exception {
		// The server will demand this activation code before the login completes, so the activity
		// opens an AlphaCodeDialog.
		server.requireAlphaCode("ABC123");
		long ucid = server.addAccount("beta", "secret1");
		LoginActivity activity = logIn(String.valueOf(ucid), "secret1", false);
		waitFor(() -> dialog() instanceof AlphaCodeDialog);
		AlphaCodeDialog alpha = (AlphaCodeDialog) dialog();
		((TextView) alpha.findViewById(R.id.alphacodetext)).setText("ABC12");
		// A five-character code is rejected on the device with a toast, before any request is
		// sent. The six-character code is then accepted and the login finishes.
		alpha.findViewById(R.id.btn1).performClick();
		assertEquals("请输入正确的激活码,激活码为6位的数字或字母", ShadowToast.getTextOfLatestToast());
		((TextView) alpha.findViewById(R.id.alphacodetext)).setText("ABC123");
		alpha.findViewById(R.id.btn1).performClick();
		waitFor(activity::isFinishing);
		assertEquals(ucid + ",欢迎回来!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGameAccountTypeChecksTheGameAccountBindsItAndIsChosenNextTime() throws Exception {
		server.addGameAccount("hero", "pw1234");
		// The gameaccount.title extra adds a second login type to the spinner, and the test
		// selects it at position 1.
		Intent gameAccount = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("cn.uc.gamesdk.gameaccount.title", "游戏帐号");
		LoginActivity activity = start(gameAccount);
		((Spinner) activity.findViewById(R.id.typeSpinner)).setSelection(1);
		// Idling lets the screen switch its fields to the chosen type before anything is typed.
		Person.idle();
		type(activity, R.id.userLoginText, "hero");
		type(activity, R.id.userPwdText, "pw1234");
		click(activity, R.id.buttonLogin);
		waitFor(activity::isFinishing);
		// The welcome toast names the new ucid the game account was bound to. Stripping every
		// non-digit from the toast must leave exactly that id, and the server must know it.
		String welcome = ShadowToast.getTextOfLatestToast();
		assertTrue(welcome, welcome.startsWith("hero,欢迎回来!\n今后您还可以使用"));
		assertTrue(server.hasAccount(Long.parseLong(welcome.replaceAll("\\D", ""))));
		// opened again, the login starts at the game-account type
		assertEquals(1, ((Spinner) start(gameAccount).findViewById(R.id.typeSpinner)).getSelectedItemPosition());
	}

	@Test
	public void forgotPasswordWithoutTheBrowserOffersTheWebSite() throws Exception {
		// The lost-password link opens a dialog. Its btn1 must start a VIEW intent for the web
		// site.
		LoginActivity activity = start();
		click(activity, R.id.textViewLostPWD);
		clickInDialog(R.id.btn1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://www.acme.example"), opened.getData());
	}
}
