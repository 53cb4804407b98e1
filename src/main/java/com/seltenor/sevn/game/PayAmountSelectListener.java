/*
 * Stores the amount spinner's selected position in Pay, where it indexes the amounts array during
 * a charge.
 */
package com.seltenor.sevn.game;

import android.view.View;
import android.widget.AdapterView;

final class PayAmountSelectListener implements AdapterView.OnItemSelectedListener{
	/**
	 * parent
	 */
	final Pay pay;

	PayAmountSelectListener(Pay pay) {
		this.pay = pay;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// Position, not value; Pay converts it through amounts when charging.
		pay.selectedAmount = position;
		System.out.println(pay.selectedAmount);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
