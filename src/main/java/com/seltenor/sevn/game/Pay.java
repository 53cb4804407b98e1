/*
 * Top-up screen: two spinners choose a payment type and an amount, and two text fields take the
 * account and number. These go to the platform SDK's charge call, and the balance text is
 * refreshed from the SDK after every charge or query.
 */
package com.seltenor.sevn.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.api.GameError;
import com.sdk.api.Logger;
import com.sytavik.tom.pkrzsj.R;

public class Pay extends Activity {
	int[] amounts;
	int selectedType;
	int selectedAmount;
	TextView balanceView;
	private Spinner typeSpinner;
	private Spinner amountSpinner;
	private EditText accountEdit;
	private EditText numberEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gtw_pay_page);
		// Amounts come from a resource array, indexed by the amount spinner's position.
		amounts = getResources().getIntArray(R.array.gtw_pay_money);
		balanceView = (TextView) findViewById(R.id.gtw_cur_money);
		// Asks the SDK for the balance as soon as the page opens.
		balanceView.setText("" + Logger.getBalance());

		typeSpinner = (Spinner) findViewById(R.id.spinner_p);

		amountSpinner = (Spinner) findViewById(R.id.spinner_money);

		accountEdit = (EditText) findViewById(R.id.gtw_pay_card_id);
		numberEdit = (EditText) findViewById(R.id.gtw_pay_pwd);
		// The listeners write the chosen positions straight into selectedType and selectedAmount.
		typeSpinner.setOnItemSelectedListener(new PayTypeSelectListener(this));
		amountSpinner
				.setOnItemSelectedListener(new PayAmountSelectListener(this));
	}

	/** Charges the card's amount through the platform; its answer is shown, then the balance. */
	public void onChargeBtnClick(View v) {
		// Both selections are raw spinner positions, so the amount spinner's entries must be in
		// the same order as the gtw_pay_money array.
		String reply = Logger.charge(selectedType, amounts[selectedAmount], accountEdit.getText().toString(),
				numberEdit.getText().toString());
		// A reply of "0" is shown as is; any other reply shows GameError.getError() instead.
		Toast.makeText(this, "0".equals(reply) ? reply : GameError.getError(), Toast.LENGTH_SHORT).show();
		balanceView.setText("" + Logger.getBalance());
	}

	/** Asks the platform for the balance again. */
	public void onChaxunBtnClick(View v) {
		balanceView.setText("" + Logger.getBalance());
	}

}
