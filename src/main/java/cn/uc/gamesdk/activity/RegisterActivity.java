/*
 * Shows the registration form with a user agreement panel that starts hidden and is toggled by the
 * agreement listeners. The stored window style decides between the dialog layout and the
 * full-screen layout. RegisterCallback starts registration; dialog 7 shows progress, and dialog 8
 * shows the new account, whose buttons either return the account as the result or just close.
 */
package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.WindowStyle;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;
import cn.uc.gamesdk.ui.dialog.MessageDialog;
import cn.uc.gamesdk.util.PreferenceHelper;

public class RegisterActivity extends Activity {
	View registerLayout;
	View agreementLayout;
	/**
	 * nickName, password, alphaCode and accountId hold the registered account. They must be set
	 * before dialog 8 is first shown, because its text is fixed when the dialog is created.
	 */
	String nickName;
	String password;
	boolean alphaCode;
	long accountId;
	private LoadingDialog loadingDialog;
	private MessageDialog successDialog;
	WindowStyle dialogStyle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogStyle = PreferenceHelper.getLoginLayoutMode(getApplicationContext());
		// This must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (GameConfig.getInstance().isInitialized()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Any style other than DialogStyle uses the full-screen layout.
		if (dialogStyle.equals(WindowStyle.DialogStyle)) {
			setContentView(R.layout.uc_register);
		} else {
			setContentView(R.layout.uc_register_full);
		}
		registerLayout = findViewById(R.id.registerLayout);
		agreementLayout = findViewById(R.id.agreementLayout);
		agreementLayout.setVisibility(View.GONE);
		TextView agreementDetailTextView = (TextView) findViewById(R.id.agreementDetailTextView);
		TextView textTitle = (TextView) findViewById(R.id.textTitle);

		// The same return button is handed to the agreement listeners and then given the close
		// listener.
		Button buttonReturn = (Button) findViewById(R.id.buttonReturn);
		agreementDetailTextView.setOnClickListener(new ShowAgreementListener(this, textTitle, buttonReturn));
		Button buttonAgree = (Button) findViewById(R.id.buttonAgree);
		buttonAgree.setOnClickListener(new AgreeCheckListener(this, textTitle, buttonReturn));
		Button buttonDisagree = (Button) findViewById(R.id.buttonDisagree);
		buttonDisagree.setOnClickListener(new DisagreeCheckListener(this, textTitle, buttonReturn));
		buttonReturn = (Button) findViewById(R.id.buttonReturn);
		buttonReturn.setOnClickListener(new RegisterCloseListener(this));

		Button btn = (Button) findViewById(R.id.buttonRegister);
		btn.setOnClickListener(new RegisterCallback(this));
	}
	
	/**
	 * Dialog 8 is cached after it is first created. Its listeners call removeDialog(8) so that a
	 * later registration builds it again with fresh values.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog ret = null;
		switch (id) {
		
		case 7:
			loadingDialog = new LoadingDialog(this, "注册中...");
			ret = loadingDialog;
			break;
		case 8:
			successDialog = new MessageDialog(this, "注册成功", "UC帐号:"+ accountId + "\n昵称:" + nickName
					+ "\n密码:" + password + "\n请牢记您的帐号和密码,以便快速享受UC游戏所提供的各种服务");
			successDialog.setNegativeButton("返回", new RegisterReturnListener(this));
			successDialog.setPositiveButton("进入游戏", new RegisterCompleteListener(this));
			ret = successDialog;
		}

		return ret;
	}
	/**
	 * Only search is consumed; back keeps its default behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumendKeyEvent = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_SEARCH:
				consumendKeyEvent = true;
				break;
		}
		if(consumendKeyEvent) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Touches that no view consumes land here and hide the soft keyboard before default handling
	 * goes on.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

}
