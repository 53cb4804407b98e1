/*
 * Shows one account management page, picked by the UserMgrStep intent extra with a default of 0: 0
 * user center, 1 change password, 2 charge records, 3 feedback, 4 about. setupContent adds the
 * page's view under the top bar, and setupTitle sets the title and picks which of the back and
 * exit buttons shows; both run after setContentView. Typed feedback is kept in PreferenceHelper
 * across configuration changes and cleared when the activity is destroyed.
 */
package cn.uc.gamesdk.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.ConfigRegistry;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.ui.usermgr.AboutView;
import cn.uc.gamesdk.ui.usermgr.ChangePasswordView;
import cn.uc.gamesdk.ui.usermgr.ChargeRecordView;
import cn.uc.gamesdk.ui.usermgr.FeedbackView;
import cn.uc.gamesdk.ui.usermgr.UserCenterView;
import cn.uc.gamesdk.util.PreferenceHelper;

public class UserMgrActivity extends Activity {
	private String tag = UserMgrActivity.class.getSimpleName();
	/**
	 * Read from the intent in onCreate and again in onResume. Values outside 0 to 4 give no page
	 * view and no title text.
	 */
	private int mgrStep;

	/**
	 * Returns an empty string when the current layout has no EditText with this id, e.g. on pages
	 * other than feedback.
	 */
	private String getEditText(int id) {
		String ret = "";
		EditText editText = (EditText) findViewById(id);
		if (editText != null) {
			ret = editText.getText().toString();
		}
		return ret;
	}

	private void setupTitle() {
		Button backButton  = (Button) findViewById(R.id.buttonBack1);
		Button exitButton = (Button) findViewById(R.id.buttonExit);
		backButton.setOnClickListener(new ExitUserMgrListener(this));
		exitButton.setOnClickListener(new ExitUserMgrCallbackListener(this));
		// The main page shows only exit. Sub-pages show a back button labelled with the main
		// page's title.
		if (mgrStep == 0) {
			backButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
		}else{
			backButton.setText("个人管理");
			exitButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}

		TextView textTitle = (TextView) findViewById(R.id.textTitle);
		switch (mgrStep) {
		case 0:
			textTitle.setText("个人管理");
			break;
		case 1:
			textTitle.setText("修改UC号密码");
			break;
		case 2:
			textTitle.setText("充值记录");
			break;
		case 3:
			textTitle.setText("意见反馈");
			break;
		case 4:
			textTitle.setText("关于我们");
			break;
		}

	}

	private void setupContent() {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainid);
		LayoutParams relaLayoutParPar = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relaLayoutParPar.addRule(RelativeLayout.BELOW,
				R.id.topnavlayout);
		switch (mgrStep) {
		case 0:
			mainLayout.addView(new UserCenterView(this),
					relaLayoutParPar);
			break;
		case 1:
			mainLayout.addView(new ChangePasswordView(this),
					relaLayoutParPar);
			break;
		case 2:
			ChargeRecordView view = new ChargeRecordView(this);
			mainLayout.addView(view,relaLayoutParPar);
			// Records are loaded only after the view is attached.
			view.loadRecords();
			break;
		case 3:
			// The feedback view is filled from the stored content and phone, which
			// onConfigurationChanged writes before it rebuilds.
			mainLayout.addView(new FeedbackView(this, PreferenceHelper.getFeedbackContent(getApplicationContext()),  PreferenceHelper.getFeedbackPhone(getApplicationContext())),relaLayoutParPar);
			break;
		case 4:
			mainLayout.addView(new AboutView(this),
					relaLayoutParPar);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Feedback text is saved first because setContentView below throws away the old EditTexts.
		if (mgrStep == 3) {
			// 保存内容
			PreferenceHelper.setFeedbackContent(getApplicationContext(), getEditText(R.id.feedbackcontent));
			PreferenceHelper.setFeedbackPhone(getApplicationContext(), getEditText(R.id.feedbacknumber));
		}

		// The records page is not rebuilt, so its loaded records are not fetched again.
		if (mgrStep != 2) {
			setContentView(R.layout.uc_usermgr_main);
			setupContent();
			setupTitle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (GameConfig.getInstance().isInitialized()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mgrStep = getIntent().getIntExtra(
				"cn.uc.gamesdk.UserMgrStep", 0);

		setContentView(R.layout.uc_usermgr_main);
		setupContent();
		setupTitle();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the stored feedback so a later visit starts with empty fields.
		if (mgrStep == 3) {		
			// 清除意见反馈输入缓存
			PreferenceHelper.setFeedbackContent(getApplicationContext(), null);
			PreferenceHelper.setFeedbackPhone(getApplicationContext(), null);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only search is consumed. Back always falls through to the default handling, which
		// finishes the activity.
		boolean consumendKeyEvent = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_SEARCH:
				consumendKeyEvent = true;
				break;
			case KeyEvent.KEYCODE_BACK:
				if (mgrStep == 0) {
					if (ConfigRegistry.getThirdState() != null) {
						ConfigRegistry.getThirdState();
					}
				}
		}
		if(consumendKeyEvent) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getIntent returns the launching intent unless it has been replaced, so this normally
		// reads the same step as onCreate.
		mgrStep = getIntent().getIntExtra(
				"cn.uc.gamesdk.UserMgrStep", 0);
	}

}
