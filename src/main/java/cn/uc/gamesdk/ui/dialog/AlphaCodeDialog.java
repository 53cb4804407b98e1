/*
 * Builds a dialog with no title that neither the back key nor a tap outside can cancel, so it
 * stays open until code dismisses it. btn1 is verify and btn2 is close; each setter replaces that
 * button's listener.
 */
package cn.uc.gamesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.uc.gamesdk.R;

/** Asks for the activation (alpha) code: the field alphacodetext, verify and close buttons. */
public class AlphaCodeDialog extends Dialog {

	public AlphaCodeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uc_alphacodedialoglayout);
		setCancelable(false);
	}

	public void setOnVerifyListener(View.OnClickListener listener) {
		findViewById(R.id.btn1).setOnClickListener(listener);
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		findViewById(R.id.btn2).setOnClickListener(listener);
	}
}
