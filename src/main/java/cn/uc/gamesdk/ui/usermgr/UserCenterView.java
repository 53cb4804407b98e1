/*
 * Shows the account line and the user-centre menu. Each menu item starts a new UserMgrActivity
 * with its step number in the "cn.uc.gamesdk.UserMgrStep" extra, and this activity is not
 * finished, so back returns to the menu.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.UserMgrActivity;
import cn.uc.gamesdk.model.GameConfig;

/** Step 0 of the user centre: the account and the menu, each item of which opens its step. */
public class UserCenterView extends LinearLayout {

	public UserCenterView(UserMgrActivity activity) {
		super(activity);
		inflate(activity, R.layout.uc_usermgr_options, this);
		String nick = GameConfig.getInstance().getShortName();
		((TextView) findViewById(R.id.accountname)).setText("UC号: " + GameConfig.getInstance().getUcid()
				+ (nick != null ? "  " + nick : ""));
		item(activity, R.id.upPwd, 1);
		item(activity, R.id.payHistory, 2);
		item(activity, R.id.feedback, 3);
		item(activity, R.id.aboutus, 4);
	}

	private void item(final UserMgrActivity activity, int id, final int step) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, UserMgrActivity.class).putExtra("cn.uc.gamesdk.UserMgrStep", step));
			}
		});
	}
}
