/*
 * Tests RegisterActivity as it is opened from LoginActivity. The setup clicks register on a login
 * screen and keeps the intent it started for a result. Every test then registers through that same
 * intent and can hand the outcome back to the login screen.
 */
package cn.uc.gamesdk.activity;

import static cn.uc.gamesdk.activity.Person.click;
import static cn.uc.gamesdk.activity.Person.clickInDialog;
import static cn.uc.gamesdk.activity.Person.dialog;
import static cn.uc.gamesdk.activity.Person.type;
import static cn.uc.gamesdk.activity.Person.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import cn.uc.gamesdk.R;
import cn.uc.gamesdk.SignInServer;
import cn.uc.gamesdk.flow.AccountHandler;
import cn.uc.gamesdk.model.SdkSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private SignInServer server;
	private LoginActivity login;
	private Intent registerIntent;

	@Before
	public void openRegisterFromLogin() throws Exception {
		server = new SignInServer();
		login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		click(login, R.id.buttonRegister);
		registerIntent = shadowOf(login).getNextStartedActivityForResult().intent;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The agreement box must be ticked before register is pressed. The request then runs in the
	 * background.
	 */
	private RegisterActivity register(String nick, String password) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
		type(activity, R.id.nickEditText, nick);
		type(activity, R.id.pwdEditText, password);
		click(activity, R.id.agreementCheckBox);
		click(activity, R.id.buttonRegister);
		return activity;
	}

	@Test
	public void aValidNickAndPasswordCreateTheAccountAndReturnItToLogin() throws Exception {
		RegisterActivity activity = register("newbie", "secret1");
		// A successful registration shows a dialog with a title. Its btn1 closes the dialog and
		// sets the activity's result.
		waitFor(() -> dialog() != null && dialog().findViewById(R.id.titletext) != null);
		clickInDialog(R.id.btn1);
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		String ucid = shadow.getResultIntent().getStringExtra("cn.uc.gamesdk.registeruser");
		assertTrue(server.hasAccount(Long.parseLong(ucid)));
		// receiveResult delivers the result to the login screen in the way onActivityResult would.
		// The login screen must then finish, welcome the new ucid and store it as its saved
		// account.
		shadowOf(login).receiveResult(registerIntent, shadow.getResultCode(), shadow.getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(ucid + ",欢迎回来!", ShadowToast.getTextOfLatestToast());
		assertEquals(ucid, ((SdkSettings) new AccountHandler(login, 0).getAccounts().get(0)).getAppName());
	}

	@Test
	public void aOneCharacterNickIsRefused() throws Exception {
		// A one-character nick fails the length rule on the device. The result is a toast and no
		// dialog.
		register("a", "secret1");
		assertEquals("昵称为2-20位,不包含*,@,&等非法字符", ShadowToast.getTextOfLatestToast());
		assertNull(dialog());
	}
}
