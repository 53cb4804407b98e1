/*
 * Records the picked day as the third element of the dialog's selectedDate, and nothing else is
 * refreshed.
 */
package com.rendabex.sdk.module.personaldata;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

//选择日期
final class DistrictSelectListener implements AdapterView.OnItemSelectedListener {
    private PopUpPersonalDetialModify dialog;
	DistrictSelectListener(PopUpPersonalDetialModify dialog) { this.dialog = dialog; }

	public final void onNothingSelected(AdapterView<?> arg0) {
	}

	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
        Log.e("", "view.getId():" + arg1.getId() + "|arg2："+arg2+"|arg3:"+arg3);
        // arg2 is the spinner position, so dayItems must stay in the same order as the day
        // adapter's items.
        dialog.selectedDate[2] = (String) dialog.dayItems.get(arg2);
	}
}
