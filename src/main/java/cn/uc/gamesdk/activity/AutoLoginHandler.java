/*
 * Updates an auto-login countdown dialog from timer messages. Once the count in arg1 reaches 2
 * while the task's run flag is set, it stops the timer, closes dialog 1 and clicks login.
 */
package cn.uc.gamesdk.activity;

import android.os.Handler;
import android.os.Message;

final class AutoLoginHandler extends Handler {
	final LoginActivity loginActivity;

	AutoLoginHandler(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int mLeftSeconds = msg.arg1;
		if (mLeftSeconds >= 2
				&& loginActivity.autoLoginTask.getRunFlag() != 0) {
			loginActivity.autoLoginTask.stopTimer();
			loginActivity.dismissDialog(1);
			loginActivity.loginButton.performClick();
		} else {
			// Seconds left are 2 minus the count, e.g. arg1 of 1 shows 1 second left.
			int countDown = 2 - mLeftSeconds;
			loginActivity.autoLoginDialog.setMessage("剩下" + countDown
					+ "秒执行自动登录！");

		}
	}

}
