/*
 * Shows a wait dialog with no title that cannot be cancelled; its text can be changed while it is
 * showing. setButton labels btn1, attaches the listener and makes the button visible.
 */
package cn.uc.gamesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;

/** A wait message, with a button when one is set (layout uc_progresslayout). */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		// requestWindowFeature has to run before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uc_progresslayout);
		setCancelable(false);
		// Runs after setContentView, because hinttext can only be found once the layout is set.
		setMessage(message);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.hinttext)).setText(message);
	}

	public void setButton(String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.btn1);
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
