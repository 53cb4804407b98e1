/*
 * Shows the about screen of the user centre from a fixed layout, with no logic of its own.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.widget.LinearLayout;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.UserMgrActivity;

/** Step 4 of the user centre: about (R.string.aboutinfo). */
public class AboutView extends LinearLayout {

	public AboutView(UserMgrActivity activity) {
		super(activity);
		inflate(activity, R.layout.uc_usermgr_aboutus, this);
	}
}
