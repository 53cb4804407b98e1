/*
 * Walks the charge wizard of PayActivity against SignInServer and BillingServer, and each test
 * begins with an account already logged in. Every wizard step is its own PayActivity: a step
 * finishes and starts the next one, which next() brings up from the started intent, so a test
 * follows the wizard one activity at a time. The static PreferenceHelper.prefs and
 * PayActivity.channelList are cleared before each test so that state from an earlier test cannot
 * leak in.
 */
package cn.uc.gamesdk.activity;

import static cn.uc.gamesdk.activity.Person.click;
import static cn.uc.gamesdk.activity.Person.dialog;
import static cn.uc.gamesdk.activity.Person.type;
import static cn.uc.gamesdk.activity.Person.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.uc.gamesdk.BillingServer;
import cn.uc.gamesdk.R;
import cn.uc.gamesdk.SignInServer;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.flow.LoginHandler;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.request.LoginData;
import cn.uc.gamesdk.net.LogUploader;
import cn.uc.gamesdk.ui.pay.GameChargeView;
import cn.uc.gamesdk.util.PreferenceHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	private SignInServer signIn;
	private BillingServer billing;

	@Before
	public void startServers() throws Exception {
		signIn = new SignInServer();
		billing = new BillingServer();
		PreferenceHelper.prefs = null;
		PayActivity.channelList = null;
		logIn(signIn);
	}

	@After
	public void stopServers() {
		signIn.stop();
		billing.stop();
	}

	/** Logs a new account in through the code's own login step, as the login screen does. */
	static void logIn(SignInServer server) {
		Context context = RuntimeEnvironment.getApplication();
		long ucid = server.addAccount("payer", "secret1");
		LoginData data = new LoginData();
		data.setUserName(String.valueOf(ucid));
		data.setPassword("secret1");
		// Posts a ucid.user.login request directly through LogUploader and hands the reply to
		// LoginHandler, so the SDK holds a session without any screen. UserMgrActivityTest reuses
		// this as well.
		ApiRequest request = new ApiRequest(context, "ucid.user.login");
		request.setData(data);
		LoginHandler.login(LogUploader.post(context, SdkConfig.getUcid(context), request), context);
	}

	/** The step that the activity started, brought up as the host would. */
	private static PayActivity next(Activity activity) throws Exception {
		// Waiting for the step to finish ensures its started intent has been recorded. The next
		// step is then built from exactly that intent.
		waitFor(activity::isFinishing);
		return Robolectric.buildActivity(PayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	private static PayActivity channel(PayActivity step0, int index) throws Exception {
		LinearLayout list = (LinearLayout) step0.findViewById(R.id.channelList);
		// The channel list fills in only after the server answers, and five rows are expected.
		// Index 0 is the card step and index 3 the U-point step in the test below.
		waitFor(() -> list.getChildCount() == 5);
		list.getChildAt(index).performClick();
		return next(step0);
	}

	@Test
	public void aCardChargeIsAnsweredNotPaidAndLowUpointsAskForARecharge() throws Exception {
		PayActivity step0 = Robolectric.buildActivity(PayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)).setup().get();
		PayActivity card = channel(step0, 0);
		// The card form is ready once its card-number hint shows. A three-digit number is then
		// refused on the device with a toast.
		waitFor(() -> "卡号".contentEquals(((TextView) card.findViewById(R.id.detailCardNoEditText)).getHint()));
		type(card, R.id.detailCardNoEditText, "123");
		click(card, R.id.buttonCharge);
		assertEquals("请输入正确的卡号", ShadowToast.getTextOfLatestToast());
		// With a full-length number and password the charge is sent. The billing server leaves the
		// order unpaid, so the result step shows failure.
		type(card, R.id.detailCardNoEditText, "12345678901234567");
		type(card, R.id.detailCardPwdEditText, "123456789012345678");
		click(card, R.id.buttonCharge);
		PayActivity result = next(card);
		assertEquals("充值失败", ((TextView) result.findViewById(R.id.textTitle)).getText().toString());
		assertEquals("充值未成功:订单未支付", ((TextView) result.findViewById(R.id.textViewErrorDesc)).getText().toString());

		// Continue returns to step 0. The server reports the U-point balance as 0, so charging 5
		// must open the insufficient-balance dialog.
		click(result, R.id.btnContinueCharge);
		PayActivity upoints = channel(next(result), 3);
		waitFor(() -> "U点余额: 0".equals(((TextView) upoints.findViewById(R.id.upointbalance)).getText().toString()));
		type(upoints, R.id.upointamount, "5");
		click(upoints, R.id.buttonCharge);
		assertEquals("U点余额不足", ((TextView) dialog().findViewById(R.id.titletext)).getText().toString());

		// back from U-points leads to step 0, whose back (hidden there) ends the wizard with result 1
		dialog().dismiss();
		click(upoints, R.id.buttonBack1);
		PayActivity again = next(upoints);
		click(again, R.id.buttonBack1);
		assertEquals(1, shadowOf(again).getResultCode());
	}

	@Test
	public void aStepShowsItsViewOnceAfterTheScreenComesBack() throws Exception {
		// pause then resume brings the screen back. The step must not add a second GameChargeView
		// to mainid when it resumes.
		PayActivity step0 = Robolectric.buildActivity(PayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)).setup().pause().resume().get();
		ViewGroup main = (ViewGroup) step0.findViewById(R.id.mainid);
		int views = 0;
		for (int i = 0; i < main.getChildCount(); i++) {
			if (main.getChildAt(i) instanceof GameChargeView) views++;
		}
		assertEquals(1, views);
	}
}
