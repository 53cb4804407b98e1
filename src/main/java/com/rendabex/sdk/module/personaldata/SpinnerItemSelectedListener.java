/*
 * Handles a new year pick in the birthday form. It stores the year and re-reads the month pick,
 * then rebuilds the month list for that year. It then rebuilds the day list for that year and
 * month, and tells each adapter its data changed.
 */
package com.rendabex.sdk.module.personaldata;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemSelectedListener implements
		AdapterView.OnItemSelectedListener {

	private PopUpPersonalDetialModify p;
	
	
	SpinnerItemSelectedListener(PopUpPersonalDetialModify popUpPersonalDetialModify){
		p = popUpPersonalDetialModify;
	}
	public final void onItemSelected(AdapterView<?> arg0, View view,
			int arg2, long arg3) {
		Log.e("", "view.getId():" + view.getId() + "|arg2：" + arg2
				+ "|arg3:" + arg3);
		// arg2 is the chosen position, which indexes yearItems because the year adapter shows that
		// array in order.
		p.selectedDate[0] = p.yearItems[arg2];
		// The month is read before fillMonthItems rebuilds the list, so the day count uses the
		// month that was selected before this change.
		p.selectedDate[1] = (String) p.monthItems.get(p.monthSpinner
				.getSelectedItemPosition());
		p.fillMonthItems(p.selectedDate[0]);
		p.monthAdapter.notifyDataSetChanged();
		int daysInMonth = p.daysInMonth(p.selectedDate[0], p.selectedDate[1]);
		p.fillDayItems(daysInMonth);
		p.dayAdapter.notifyDataSetChanged();

	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
