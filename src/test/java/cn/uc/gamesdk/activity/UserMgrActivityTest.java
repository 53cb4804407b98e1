/*
 * Tests the account-management screens of UserMgrActivity, which shows the step picked by the
 * UserMgrStep extra. Step 0 is the menu and steps 1 to 4 are password change, charge records,
 * feedback and about. The setup logs in first through PayActivityTest.logIn, so every step acts on
 * that session's account.
 */
package cn.uc.gamesdk.activity;

import static cn.uc.gamesdk.activity.Person.click;
import static cn.uc.gamesdk.activity.Person.type;
import static cn.uc.gamesdk.activity.Person.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.uc.gamesdk.BillingServer;
import cn.uc.gamesdk.R;
import cn.uc.gamesdk.SignInServer;
import cn.uc.gamesdk.model.GameConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserMgrActivityTest {
	private SignInServer signIn;
	private BillingServer billing;

	@Before
	public void startServers() throws Exception {
		signIn = new SignInServer();
		billing = new BillingServer();
		PayActivityTest.logIn(signIn);
	}

	@After
	public void stopServers() {
		signIn.stop();
		billing.stop();
	}

	private static UserMgrActivity start(int step) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMgrActivity.class).putExtra("cn.uc.gamesdk.UserMgrStep", step);
		return Robolectric.buildActivity(UserMgrActivity.class, intent).setup().get();
	}

	private static String text(UserMgrActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theMenuOpensEachStepAndEachStepDoesItsWork() throws Exception {
		UserMgrActivity menu = start(0);
		int[] items = {R.id.upPwd, R.id.payHistory, R.id.feedback, R.id.aboutus};
		// items[step - 1] pairs each menu item with steps 1 to 4. Clicking it must start the
		// activity again carrying that step number.
		for (int step = 1; step <= 4; step++) {
			click(menu, items[step - 1]);
			assertEquals(step, shadowOf(menu).getNextStartedActivity().getIntExtra("cn.uc.gamesdk.UserMgrStep", 0));
		}

		UserMgrActivity password = start(1);
		// A two-character old password is refused before any request is sent. secret1 is the
		// password that logIn created, so the change then succeeds and the step finishes.
		type(password, R.id.oldpwd, "12");
		click(password, R.id.buttonUpdatePwd);
		assertEquals("旧密码输入有误,密码应为6-20位的字母或数字", ShadowToast.getTextOfLatestToast());
		type(password, R.id.oldpwd, "secret1");
		type(password, R.id.newpwd, "secret2");
		click(password, R.id.buttonUpdatePwd);
		waitFor(password::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// Records one unpaid charge for this game's sid on the billing server, so the records step
		// has an order to list.
		billing.charge(GameConfig.getInstance().getSid().getSid(), "移动充值卡", "50");
		UserMgrActivity records = start(2);
		// The amount field fills once the summary arrives. buttonQueryFail then loads the orders,
		// and the first row must show the unpaid status.
		waitFor(() -> text(records, R.id.amountvalue).length() > 0);
		click(records, R.id.buttonQueryFail);
		LinearLayout list = (LinearLayout) records.findViewById(R.id.listviewrecord);
		waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.orderid)) != null);
		assertEquals("状态: 未支付", ((TextView) list.getChildAt(0).findViewById(R.id.orderstatus)).getText().toString());

		UserMgrActivity feedback = start(3);
		// Empty feedback is refused with a toast. The typed text must then reach the feedback the
		// server records.
		click(feedback, R.id.buttonFeedback);
		assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedbackcontent, "more levels please");
		click(feedback, R.id.buttonFeedback);
		waitFor(feedback::isFinishing);
		assertTrue(signIn.feedbacks().toString().contains("more levels please"));

		// The about step must show the aboutinfo string resource exactly.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aboutinfo), text(start(4), R.id.cpinfo));
	}
}
