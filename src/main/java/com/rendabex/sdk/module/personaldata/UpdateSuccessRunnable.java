package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UpdateUserResponse;
import com.rendabex.sdk.util.CSLog;

final class UpdateSuccessRunnable implements Runnable {
	
	private PersonalDataActivity activity;
	
	private final UpdateUserResponse response;
	
	UpdateSuccessRunnable(PersonalDataActivity act, UpdateUserResponse msg) {
		activity = act;
		this.response = msg;
	}
	
	public final void run() {
		Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT)
				.show();
		activity.setPersonalInfo(response.getUserData().nickname, 0);
		String gen = null;
		// Maps gender codes to labels. Any other code passes null as the label.
		if (response.getUserData().gender.equals("0")) {
			gen = "男";
		} else if (response.getUserData().gender.equals("1")) {
			gen = "女";
		} else if (response.getUserData().gender.equals("2")) {
			gen = "保密";
		}
		activity.setPersonalInfo(gen, 1);
		CSLog.debug(PersonalDataActivity.class, "updata:-----birthday:"
				+ response.getUserData().birthday);
		String birthday = response.getUserData().birthday;
		// Leading zeros are stripped, so "1990-03-07" shows as 1990年3月7日. Empty birthdays show
		// blank placeholders.
		if (birthday != null && !birthday.equals("")) {
			String[] s = PersonalDataActivity.splitBirthday(
					response.getUserData().birthday);
			birthday = s[0] + "年"
					+ s[1].replaceAll("^0+", "")
					+ "月" + s[2].replaceAll("^0+", "")
					+ "日";
			activity.setPersonalInfo(birthday, 2);
		} else {
			activity.setPersonalInfo("  年  月  日", 2);
		}
	}
	
}
