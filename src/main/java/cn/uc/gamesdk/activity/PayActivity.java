/*
 * Shows one charging step per instance, chosen by the index of the SelectionState passed in the
 * intent: 0 game charge, 1 amount, 2 bank card, 3 phone bill, 4 U-point, 5 AlipayView. On each
 * resume or configuration change the layout is set again, the step's view is added below the top
 * bar, and typed input is carried across in PreferenceHelper entries keyed by view ids. Data loads
 * go through loading dialogs: showing dialog 10, 9, 12 or 17 makes onPrepareDialog call the
 * matching view's loadData.
 */
package cn.uc.gamesdk.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.UserSession;
import cn.uc.gamesdk.model.ChargeCardWay;
import cn.uc.gamesdk.model.SelectionState;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;
import cn.uc.gamesdk.ui.dialog.MessageDialog;
import cn.uc.gamesdk.ui.pay.AlipayView;
import cn.uc.gamesdk.ui.pay.AmountView;
import cn.uc.gamesdk.ui.pay.BankCardView;
import cn.uc.gamesdk.ui.pay.GameChargeView;
import cn.uc.gamesdk.ui.pay.PhoneBillView;
import cn.uc.gamesdk.ui.pay.UpointView;
import cn.uc.gamesdk.util.PreferenceHelper;

import java.util.ArrayList;

/**
 * 充值页面
 */
public class PayActivity extends ListActivity {
	/**
	 * Static and so shared across instances. While null, step 0 loads data through dialog 10 and
	 * step 1 shows an initialization error toast.
	 */
	public static ArrayList channelList;
	/**
	 * Set once LoginActivity has been started. After that, startLogin launches it again only when
	 * the session holds a non-empty user name.
	 */
	private boolean loginLaunched = false;
	cn.uc.gamesdk.payment.PaymentInfo paymentInfo;
	SelectionState chargeStep;
	/**
	 * Passed to BankCardView on step 2.
	 */
	public boolean forceShow = false;
	/**
	 * Returns the configured game name, or an empty string when that name is null or empty.
	 */
	public static String getUsername() {
		String username = "";
		if (cn.uc.gamesdk.model.GameConfig.getInstance().getGameName() != null) {
			if (cn.uc.gamesdk.model.GameConfig.getInstance().getGameName()
					.length() > 0) {
				username = cn.uc.gamesdk.model.GameConfig.getInstance()
						.getGameName();
			}
		}
		return username;

	}

	public static boolean enabled = true;

	public static ChargeCardWay chargeChannelA = null;
	public static ChargeCardWay chargeChannelB = null;
	public static ChargeCardWay chargeChannelC = null;


	private GameChargeView gameChargeView;
	private UpointView upointView;
	private BankCardView bankCardView;
	private PhoneBillView phoneBillView;
	private AmountView amountView;
	private AlipayView alipayView;
	
	/**
	 * refresh matters only on step 4: true reloads data through dialog 12, and false shows the
	 * view's current content, as after a rotation. The built view is kept in its field so
	 * saveInputState and onPrepareDialog can reach it; fields for other steps stay null.
	 */
	private void setupPayView(boolean refresh) {

		Button bank = (Button) findViewById(R.id.buttonBack1);
		Button bar = (Button) findViewById(R.id.buttonCancel1);
		bank.setOnClickListener(new NextStepClickListener(this));
		// Steps 0 and 2 hide the back button, and step 2 also hides cancel below.
		if (chargeStep.getIndex() == 2
				|| chargeStep.getIndex() == 0) {
			bank.setVisibility(View.GONE);
		}

		bar.setOnClickListener(new CancelClickListener(this));

		if (chargeStep.getIndex() == 2) {
			bank.setVisibility(View.GONE);
			bar.setVisibility(View.GONE);
		}

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainid);
		LayoutParams relaLayoutParPar = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relaLayoutParPar.addRule(RelativeLayout.BELOW,
				R.id.topnavlayout);
		
		// Indexes outside 0 to 5 add no view and set no title.
		switch(chargeStep.getIndex()){
		case 0:
			gameChargeView = new GameChargeView(this, chargeStep,paymentInfo);
			mainLayout.addView(gameChargeView,relaLayoutParPar);
			break;
			
		case 1:
			amountView = new AmountView(this, chargeStep,paymentInfo);
			mainLayout.addView(amountView,relaLayoutParPar);
			break;
			
		case 2:
			bankCardView = new BankCardView(this, chargeStep, paymentInfo,forceShow);
			mainLayout.addView(bankCardView,relaLayoutParPar);
			break;
			
		case 3:
			phoneBillView = new PhoneBillView(this, chargeStep,paymentInfo);
			mainLayout.addView(phoneBillView,relaLayoutParPar);
			break;
			
		case 4:
			upointView = new UpointView(this, chargeStep,paymentInfo);
			mainLayout.addView(upointView,relaLayoutParPar);
			break;
		case 5:
			alipayView = new AlipayView(this, chargeStep,paymentInfo);
			mainLayout.addView(alipayView,relaLayoutParPar);
			break;
		}

		TextView title = (TextView) findViewById(R.id.textTitle);
		switch(chargeStep.getIndex()){
		case 0:
			title.setText("游戏充值");
			break;
		case 1:
			title.setText("充值金额选择");
			break;
		case 2:
			// Step 2 takes its title from the bank card view, so the switch above must have built
			// that view first.
			title.setText(bankCardView.getTitle());
			break;
		case 3:
			title.setText("手机话费充值");
			break;
		case 4:
			title.setText("U点充值");
			break;
		case 5:
			title.setText("支付宝充值");
			break;
		}

		// A zero ucid starts the login screen before any charge data is shown.
		if (cn.uc.gamesdk.model.GameConfig.getInstance().getUcid() == 0) {
			startLogin();
		}

		if (chargeStep.getIndex() == 0) {

			// channelList is static, so a list fetched by an earlier instance is shown again
			// without a new load.
			if (channelList == null) {
				showDialog(10);
			} else {
				gameChargeView.showContent();
				
			}
		}
		if (chargeStep.getIndex() == 4) {
			if (refresh) {
				showDialog(12);
			} else {
				upointView.showContent();
			}
		}
		if (chargeStep.getIndex() == 1) {
			if (getIntent().hasExtra(
					"cn.uc.gamesdk.chargechannelmodel")) {
				int position = getIntent().getIntExtra(
						"cn.uc.gamesdk.chargechannelmodel", 0);
				// The position extra must index into channelList; e.g. position 2 needs at least 3
				// entries, or a toast asks the user to go back.
				if (channelList != null && channelList.size() > position) {
					ChargeCardWay model = (ChargeCardWay) channelList
							.get(position);
					// An unavailable model shows content at once for that position, and an
					// available one loads data through dialog 9.
					if (!model.isAvailable()) {
						amountView.showContent(position);
					} else {
						showDialog(9);
					}
				} else {
					Toast.makeText(getApplicationContext(), "初始化选项错误,请返回 !",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "初始化选项错误,请返回 !",
						Toast.LENGTH_SHORT).show();
			}

		}

		// 支付宝
		if (chargeStep.getIndex() == 5) {
			// Data cached statically by AlipayView is shown directly; without it, dialog 17 loads
			// it.
			if (AlipayView.cachedData != null) {
				alipayView.showContent();
			} else {
				showDialog(17);
			}
		}
	}

	public static void refreshUserInfo() {
		cn.uc.gamesdk.AccountHolder model = cn.uc.gamesdk.model.ConfigRegistry
				.getChargeCardWay();
		if (model != null) {
			model = cn.uc.gamesdk.model.ConfigRegistry.getChargeCardWay();
		}
	}

	/**
	 * Stores the current step's typed text under the input's view id so it outlives setContentView
	 * replacing the views. Only steps 1, 4 and 5 store anything. When the step's view field is
	 * still null, as on the first onResume, null is stored for those ids.
	 */
	private void saveInputState() {
		if (chargeStep.getIndex() == 4) {
			if (upointView != null) {
				PreferenceHelper.setConfigurationText(this, upointView.getAmount(),
						R.id.upointamount);
			} else {
				PreferenceHelper.setConfigurationText(this, null,
						R.id.upointamount);
			}

		}
		if (chargeStep.getIndex() == 5) {
			if (alipayView != null) {
				PreferenceHelper.setConfigurationText(this, alipayView.getAmount(),
						R.id.aliamount);
			} else {
				PreferenceHelper.setConfigurationText(this, null,
						R.id.aliamount);
			}
		}
		if (chargeStep.getIndex() == 1) {
			if (amountView != null) {
				PreferenceHelper.setConfigurationText(this, amountView.getCardNumber(),
						R.id.detailCardNoEditText);
				PreferenceHelper.setConfigurationText(this, amountView.getCardPassword(),
						R.id.detailCardPwdEditText);
			} else {
				PreferenceHelper.setConfigurationText(this, null,
						R.id.detailCardNoEditText);
				PreferenceHelper.setConfigurationText(this, null,
						R.id.detailCardPwdEditText);
			}

		}
	}

	/**
	 * Hands each stored id back to the newly built view, so it must run after setupPayView has
	 * created that view.
	 */
	private void restoreInputState() {
		if (chargeStep.getIndex() == 4) {
			if (upointView != null) {
				upointView.restoreInput(R.id.upointamount);
			}
		}
		if (chargeStep.getIndex() == 5) {
			if (alipayView != null) {
				alipayView.restoreInput(R.id.aliamount);
			}
		}
		if (chargeStep.getIndex() == 1) {
			if (amountView != null) {
				amountView.restoreInput(R.id.detailCardNoEditText);
				amountView.restoreInput(R.id.detailCardPwdEditText);
			}
		}
	}

	/**
	 * SINGLE_TOP reuses a LoginActivity already on top instead of stacking another. The payment
	 * info travels with the intent.
	 */
	public final void startLogin() {
		if (!loginLaunched
				|| (UserSession.getInstance().getUserName() != null && UserSession
						.getInstance().getUserName().length() > 0)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("cn.uc.gamesdk.paymentinfo", paymentInfo);
			startActivity(intent);
			loginLaunched = true;
		}
	}

	/**
	 * Runs in place of recreating the activity only for changes the manifest declares as handled.
	 * The save, rebuild, restore order keeps typed input, and refresh false avoids a new U-point
	 * load.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		saveInputState();

		setContentView(R.layout.uc_chargeframe);
		setupPayView(false);
		restoreInputState();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws. Fullscreen is
		// applied only once GameConfig is initialized.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (cn.uc.gamesdk.model.GameConfig.getInstance().isInitialized()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// onResume sets this layout again and builds the step's view into it.
		setContentView(R.layout.uc_chargeframe);

		if (getIntent().hasExtra("cn.uc.gamesdk.paymentinfo")) {
			paymentInfo = (cn.uc.gamesdk.payment.PaymentInfo) getIntent()
					.getSerializableExtra("cn.uc.gamesdk.paymentinfo");
		}

		// Without the extra a fresh SelectionState is used, and its default index decides the
		// step. paymentInfo stays null when its own extra is absent.
		if (getIntent().hasExtra("cn.uc.gamesdk.chargestep")) {
			chargeStep = (SelectionState) getIntent()
					.getSerializableExtra("cn.uc.gamesdk.chargestep");
		} else {
			chargeStep = new SelectionState();
		}
	}

	/**
	 * Each dialog is created once per id and then cached by the activity. Ids 3, 9, 10, 11, 12 and
	 * 17 are plain loading dialogs, 6 shows charging progress, and 4, 5 and 16 are message dialogs
	 * with button listeners. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {
		
		case 3:
			dialog = new LoadingDialog(this, "加载中...");
			break;
		case 10:
			dialog = new LoadingDialog(this, "加载中...");
			break;
		case 17:
			dialog = new LoadingDialog(this, "加载中...");
			break;
		case 12:
			dialog = new LoadingDialog(this, "加载中...");
			break;
		case 9:
			dialog = new LoadingDialog(this, "加载中...");
			break;
		case 11:
			dialog = new LoadingDialog(this, "加载中...");
			break;
			
		case 6:
			dialog = new LoadingDialog(this, "充值中....");
			break;
			
			
		
		case 4:
			String title = "U点充值";
			String message = "目前U点充值功能仅支持安装UC浏览器用户。您可以通过安装UC浏览器完成U点充值操作。";

			MessageDialog alertDialog = null;
			alertDialog = new MessageDialog(this, title, message);

			// 下载UC浏览器
			alertDialog.setPositiveButton("下载UC浏览器", new SiteClickListener(
					this));

			// 不下载
			alertDialog.setNegativeButton("不下载", new DismissDialogListener2(
					this));

			dialog = alertDialog;
			break;
		case 5:
			title = "错误";

			message = "参数缺失,不能执行充值操作";

			alertDialog = new MessageDialog(this, title, message);

			alertDialog.setPositiveButton("确定", new ClosePayListener(this));

			dialog = alertDialog;
			
			break;
		case 16:
			title = "U点余额不足";
			message = "您的U点余额不足,请使用UC浏览器访问https://pay.example/recharge/recharge.htm充值";
			alertDialog = new MessageDialog(this, title, message);

			// 去U点充值
			alertDialog.setPositiveButton("去U点充值", new ShowRechargeListener(this));

			// 返回
			alertDialog.setNegativeButton("返回", new DismissPayDialogListener(this));

			dialog = alertDialog;
			break;
		}

		return dialog;
	}

	/**
	 * Back and search are swallowed, so leaving this screen relies on the back and cancel buttons.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs every time a dialog is shown, not only when it is first created, so each showDialog of
	 * these ids starts a new load. The step's view must already exist, which holds because
	 * setupPayView builds it before calling showDialog.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		
		case 12:
			upointView.loadData();
			break;
		case 17:
			alipayView.loadData();
			break;
		case 9:
			amountView.loadData();
			break;
		case 10:
			gameChargeView.loadData();
			
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so the first layout is built here, not in onCreate.
		// The layout is set anew, as on a configuration change, so the step's view is not added twice.
		saveInputState();
		setContentView(R.layout.uc_chargeframe);
		setupPayView(true);
		restoreInputState();
	}

}
