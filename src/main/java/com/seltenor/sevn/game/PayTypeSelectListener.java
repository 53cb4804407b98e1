/*
 * Stores the payment-type spinner's position in Pay, which passes it unchanged to the SDK charge
 * call as the type.
 */
package com.seltenor.sevn.game;

import android.view.View;
import android.widget.AdapterView;

final class PayTypeSelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Activity
	 */
	final Pay pay;

	PayTypeSelectListener(Pay pay) {
		this.pay = pay;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		pay.selectedType = position;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
