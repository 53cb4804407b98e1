package com.seltenor.sevn.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.logging.agent.Logger;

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
		setContentView(R.layout.paybox);
		amounts = getResources().getIntArray(R.array.amount);
		balanceView = (TextView) findViewById(R.id.useAge);
		balanceView.setText("" + Logger.getBalance());

		typeSpinner = (Spinner) findViewById(R.id.spinner1);

		amountSpinner = (Spinner) findViewById(R.id.spinner2);

		accountEdit = (EditText) findViewById(R.id.editText_account);
		numberEdit = (EditText) findViewById(R.id.editText_number);
		typeSpinner.setOnItemSelectedListener(new PayTypeSelectListener(this));
		amountSpinner
				.setOnItemSelectedListener(new PayAmountSelectListener(this));
	}

	public void onChargeBtnClick(View v) {
	}

	public void onChaxunBtnClick(View v) {
	}

}
