/*
 * Fills in the title and message when the dialog is built. Each setter labels one button, attaches
 * its listener and makes it visible: btn1 for positive and btn2 for negative. Unlike the other
 * dialogs here, this one stays cancelable.
 */
package cn.uc.gamesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;

/**
 * A title, a message and up to two buttons (layout uc_alertdialoglayout). A button does not close
 * the dialog by itself: its listener does.
 */
public class MessageDialog extends Dialog {

	public MessageDialog(Context context, String title, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The findViewById calls below need this layout to be set already.
		setContentView(R.layout.uc_alertdialoglayout);
		((TextView) findViewById(R.id.titletext)).setText(title);
		((TextView) findViewById(R.id.introtext)).setText(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		button(R.id.btn1, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		button(R.id.btn2, text, listener);
	}

	/**
	 * Calling a setter again relabels the same button and replaces its listener.
	 */
	private void button(int id, String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
