/*
 * After a successful profile update, shows a toast and copies the returned name, gender and
 * birthday into the activity's info texts at slots 0, 1 and 2.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UpdateUserInfoRequest;
import com.rendabex.sdk.util.CSLog;

final class UpdateSuccessRunnable implements Runnable {
	
	private PersonalDataActivity activity;
	
	private final UpdateUserInfoRequest response;
	
	UpdateSuccessRunnable(PersonalDataActivity act, UpdateUserInfoRequest msg) {
		activity = act;
		this.response = msg;
	}
	
	public final void run() {
		Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT)
				.show();
		activity.setInfoText(response.getUserData().name, 0);
		// gen stays null for any sex other than "0", "1" or "2".
		String gen = null;
		if (response.getUserData().sex.equals("0")) {
			gen = "男";
		} else if (response.getUserData().sex.equals("1")) {
			gen = "女";
		} else if (response.getUserData().sex.equals("2")) {
			gen = "保密";
		}
		activity.setInfoText(gen, 1);
		CSLog.debug(PersonalDataActivity.class, "updata:-----birthday:"
				+ response.getUserData().birthday);
		String birthday = response.getUserData().birthday;
		if (birthday != null && !birthday.equals("")) {
			String[] s = PersonalDataActivity.parseBirthday(
					response.getUserData().birthday);
			// replaceAll strips leading zeros from month and day only. Example: if parseBirthday
			// returns "1990", "05", "07", this gives 1990年5月7日.
			birthday = s[0] + "年"
					+ s[1].replaceAll("^0+", "")
					+ "月" + s[2].replaceAll("^0+", "")
					+ "日";
			activity.setInfoText(birthday, 2);
		} else {
			// A null or empty birthday shows the blank year-month-day placeholder.
			activity.setInfoText("  年  月  日", 2);
		}
	}
	
}
