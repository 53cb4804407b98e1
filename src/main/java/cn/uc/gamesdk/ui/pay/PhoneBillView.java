/*
 * Shows a spinner of phone-bill amounts; a tap on the charge button sends a "pay.charge" through
 * ChargeRequest on PayActivity.chargeChannelA.
 */
package cn.uc.gamesdk.ui.pay;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.model.SelectionState;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.payment.PaymentInfo;

/**
 * Step 3 of the charge wizard: an amount from R.array.cmwap_showvalue charged to the phone bill on
 * the phone-bill channel (PayActivity.chargeChannelA).
 */
public class PhoneBillView extends LinearLayout {

	public PhoneBillView(final PayActivity activity, final SelectionState step, final PaymentInfo paymentInfo) {
		super(activity);
		inflate(activity, R.layout.uc_charge_cmwapitem, this);
		final Spinner spinner = (Spinner) findViewById(R.id.detailSpinner);
		ArrayAdapter adapter = ArrayAdapter.createFromResource(activity, R.array.cmwap_showvalue,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		findViewById(R.id.buttonCharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The labels come from cmwap_showvalue but the value sent comes from
				// cmwap_selectvalue at the same position. The two arrays must therefore match in
				// length and order: position 2 sends the third entry of selectvalue.
				String amount = getResources().getStringArray(R.array.cmwap_selectvalue)[spinner.getSelectedItemPosition()];
				ChargeRequest.send(activity, step, paymentInfo, "pay.charge", PayActivity.chargeChannelA, amount,
						new RequestData());
			}
		});
	}
}
