/*
 * On submit, reads the nickname, gender and birthday from the activity's modify view and turns the
 * birthday into an age in whole years. It then sends both to submitModify, or shows a toast if the
 * nickname is empty.
 */
package com.rendabex.sdk.module.personaldata;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

final class ModifyClickListener implements View.OnClickListener {
	
	private PersonalDataActivity activity;
	
	ModifyClickListener(PersonalDataActivity act){
		activity = act;
	}
	public final void onClick(View v) {
		String nicknameString = null;
		String year = activity.modifyView.selectedDate[0];
		String month = activity.modifyView.selectedDate[1];
		String day = activity.modifyView.selectedDate[2];
		
		if ((activity.modifyView.nicknameEdit.getText().toString() != null)
				&& !activity.modifyView.nicknameEdit.getText().toString().equals("")) {
			nicknameString = activity.modifyView.nicknameEdit.getText()
					.toString();
		}
		String gen = activity.modifyView.gender;
		Log.e("-----------", "0000:" + activity.modifyView.gender);

		// parseInt throws NumberFormatException if a selected part is null or not numeric, so
		// every selectedDate slot must hold digits.
		int birdayYear = Integer.parseInt(year);
		int birdayMonth = Integer.parseInt(month);
		int birdayDay = Integer.parseInt(day);

		Calendar cal = Calendar.getInstance();
		int cal_year = cal.get(Calendar.YEAR);
		// 获取月份，0表示1月份
		int cal_month = cal.get(Calendar.MONTH) + 1;
		// 获取当前日期
		int cal_day = cal.get(Calendar.DATE);
		// 当前年份与出生年份之差
		int cal_birth = cal_year - birdayYear;
		// 如果当前还没有到生日,则年龄要减一
		if (cal_month < birdayMonth) {
			cal_birth--;
		}
		// 如果当前正好是整月到生日,而当前日期还没到天数，也算还没到生日
		else if (cal_month == birdayMonth && cal_day < birdayDay) {
			cal_birth--;
		}
		
		// date holds the age, not a date: born 1990-5-20 and today 2024-3-10 gives 2024 - 1990 =
		// 34, and one less since March is before May, so 33.
		String date = String.valueOf(cal_birth);
		// The parts are joined exactly as selected, with hyphens, e.g. "1990" "5" "20" gives
		// 1990-5-20.
		String realBirthday = year + "-" + month + "-" + day;

		// nicknameString is set only when the edit text is non-empty, so this branch runs only for
		// a real nickname. The progress is shown before the request starts.
		if (nicknameString != null && !nicknameString.equals("")) {
			activity.showProgress("正在修改用户信息");
			PersonalDataActivity.submitModify(activity, nicknameString, gen, date, realBirthday);
		} else {
			Toast.makeText(activity.context, "昵称不能为空！",
					Toast.LENGTH_SHORT).show();
		}

	}
}
