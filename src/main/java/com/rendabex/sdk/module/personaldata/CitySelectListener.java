/*
 * When a month is picked, stores it as the second element of the dialog's selectedDate, asks the
 * dialog for that month's day count, then rebuilds and refreshes the day list.
 */
package com.rendabex.sdk.module.personaldata;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

//选择月份后刷新日期列表
final class CitySelectListener implements AdapterView.OnItemSelectedListener {
    private PopUpPersonalDetialModify dialog;
	CitySelectListener(PopUpPersonalDetialModify dialog) { this.dialog = dialog; }

	public final void onNothingSelected(AdapterView<?> arg0) {
	}

	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	    Log.e("", "view.getId():" + arg1.getId() + "|arg2："+arg2+"|arg3:"+arg3);
	    dialog.selectedDate[1] = (String) dialog.monthItems.get(arg2);
        // The day count uses selectedDate[0] as well, so the year slot must already hold a value
        // when a month is picked.
        int days = dialog.daysInMonth(dialog.selectedDate[0], dialog.selectedDate[1]);
        dialog.fillDayItems(days);
        dialog.dayAdapter.notifyDataSetChanged();
	}
}
