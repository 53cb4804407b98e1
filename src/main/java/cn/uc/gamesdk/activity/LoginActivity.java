/*
 * Shows a login screen where the user picks or types an account, optionally chooses an account
 * type, and signs in, then finishes the activity. Saved accounts come from AccountHandler and
 * prefill the inputs and the drop-down list. Each network step runs in a RequestTask tagged with a
 * step number. The static helpers startLogin, parseStepResult, onStepSucceeded and onStepFailed
 * take the activity explicitly and drive that flow step by step. Dialogs are built lazily in
 * onCreateDialog by id, and showing dialog 1 starts a CounterThread through onPrepareDialog.
 */
package cn.uc.gamesdk.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.WindowStyle;
import cn.uc.gamesdk.flow.AccountHandler;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.flow.LoginHandler;
import cn.uc.gamesdk.model.ConfigRegistry;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.SdkSettings;
import cn.uc.gamesdk.model.request.BindVerifyData;
import cn.uc.gamesdk.model.request.LoginData;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.result.BindResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.payment.PaymentInfo;
import cn.uc.gamesdk.task.AccountCheckTask;
import cn.uc.gamesdk.net.RequestTask;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.ui.dialog.MessageDialog;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;
import cn.uc.gamesdk.ui.dialog.MessageUtil;
import cn.uc.gamesdk.ui.dialog.AlphaCodeDialog;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LoginActivity extends ListActivity {

	EditText userNameInput;
	EditText passwordInput;
	Button loginButton;
	private Button registerButton;
	CheckBox autoLoginCheckBox;
	RelativeLayout rootLayout;
	/**
	 * Replaced by a new, started CounterThread every time dialog 1 is prepared; all of them post
	 * to handler.
	 */
	CounterThread autoLoginTask;
	AccountHandler accountManager;
	LoadingDialog autoLoginDialog;
	private LoadingDialog loggingInDialog;
	private LoadingDialog verifyingDialog;
	ListView accountListView;
	ImageView dropdownArrow;
	WindowStyle uiStyle;
	private TextView lostPasswordText;

	/**
	 * Cleared in onCreate and onActivityResult; when true at onPostResume, the auto-login box is
	 * checked and the login button clicked once, then the flag is cleared again.
	 */
	private boolean autoLoginPending;

	/**
	 * Read from the payment extra in onCreate; when non-null, a successful step 303 finishes at
	 * once without a result intent or welcome message.
	 */
	PaymentInfo paymentInfo = null;

	LoginHistoryAdapter accountAdapter;

	/**
	 * Credentials read by startLogin, validateAccount and submitLogin, so they must be set before
	 * any of those run; onActivityResult fills them from registration extras.
	 */
	String userName;
	String password;

	final Handler handler = new AutoLoginHandler(this);
	private Spinner typeSpinner;

	/**
	 * onCreateDialog matches the literal 14, so this constant and that case must stay equal.
	 */
	static final int DIALOG_VERIFY = 14;

	/**
	 * Starts as the resource array; a non-empty game-account title extra is appended after the
	 * resource entries.
	 */
	String[] accountTypes;
	private View.OnClickListener dropdownClickListener = new ToggleDropdownListener(
			this);

	// parses the server response of the given flow step (303 login, 312 bind verify)
	static Response parseStepResult(LoginActivity activity, int step,
			String response) {
		// Both known steps hand the raw response to LoginHandler with the application context; any
		// other step yields a failed result with a fixed message, so callers can always read
		// success and message.
		OperationResult result;
		switch (step) {
		case 303:
			result = LoginHandler.login(response,
					activity.getApplicationContext());
			break;
		case 312:
			result = LoginHandler.loginWithPassword(response,
					activity.getApplicationContext());
			break;
		default:
			result = new OperationResult("\u9519\u8bef\u7684\u5904\u7406\u6d41\u7a0b\u6b65\u9aa4");
			result.setSuccess(false);
			break;
		}
		return result;
	}

	/**
	 * Saves the current credentials as an SdkSettings record: the auto-login flag goes into
	 * timeoutSeconds (1 checked, 0 not), the name into appName and the password into appVersion,
	 * the same fields updateLoginState and onListItemClick read back.
	 */
	final void submitLogin() {
		boolean autoLogin = autoLoginCheckBox.isChecked();
		SdkSettings newAccount = new SdkSettings();
		newAccount.setTimeoutSeconds(autoLogin ? 1 : 0);
		newAccount.setAppName(userName);
		newAccount.setAppVersion(password);
		int accountType = getSelectedAccountType();
		// Type 1 stores the ucid as text in the session key and the referrer as token; type 0
		// instead writes the password into the GameConfig referrer.
		if (accountType == 1) {
			newAccount
					.setSessionKey(String.valueOf(GameConfig.getInstance().getUcid()));
			newAccount.setToken(GameConfig.getInstance().getReferrer());
		} else if (accountType == 0) {
			GameConfig.getInstance().setReferrer(password);
		}
		// The chosen type is persisted so getLoginMode can restore it on the next launch.
		PreferenceHelper.setUserAccountType(getApplicationContext(), accountType);
		accountManager.saveAccount(newAccount, accountType);
	}

	static void onStepFailed(LoginActivity activity, int step,
			Response result) {
		Logger.debug("LoginActivity", "error @: " + step);
		Toast.makeText(activity.getApplicationContext(), result.getMessage(),
				Toast.LENGTH_SHORT).show();
		// Brings the form back, then dismissDialog(0) expects dialog 0 to have been shown by this
		// activity before.
		activity.rootLayout.setVisibility(View.VISIBLE);
		activity.dismissDialog(0);
	}

	static void onStepSucceeded(LoginActivity activity, int step,
			Response result, SyncRequestCallback callback) {
		Logger.debug("LoginActivity", "success @:" + step);
		switch (step) {
		case 303: {
			// The account is saved before any branch below, so it is stored even when the flow
			// stops for payment or verification.
			GameConfig.getInstance().setLifecycleState(0);
			GameConfig.getInstance().setLoginName(activity.userName);
			activity.submitLogin();
			if (activity.paymentInfo != null) {
				activity.dismissDialog(0);
				activity.finish();
				break;
			}
			// Code -132 keeps the user here: auto-login is turned off for this name if the box is
			// checked, and the verification dialog replaces the loading one instead of finishing.
			if (result.getCode() == -132) {
				if (activity.autoLoginCheckBox.isChecked()) {
					activity.accountManager.setAutoLogin(activity.userName,
							false);
				}
				activity.dismissDialog(0);
				activity.showDialog(DIALOG_VERIFY);
				break;
			}
			// Normal path: returns the typed name under the loginuid extra, shows a welcome
			// message and finishes.
			Intent intent = new Intent();
			intent.putExtra("cn.uc.gamesdk.loginuid", activity.userName);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.setResult(RESULT_OK, intent);
			MessageUtil.showMessage(activity.userName + ",\u6b22\u8fce\u56de\u6765!",
					activity.getApplicationContext());
			activity.dismissDialog(0);
			activity.finish();
			if (ConfigRegistry.getFirstState() != null) {
				ConfigRegistry.getFirstState();
			}
			break;
		}
		case 311: {
			// Assumes step 311 results are BindResult; the ticket becomes the data of a
			// ucid.bind.verify request run as step 312 with the same callback, so its answer comes
			// back through the 312 branch below.
			String ticket = ((BindResult) result).getTicket();
			GameConfig.getInstance().setBindPassword(activity.password);
			Context context = activity.getApplicationContext();
			ApiRequest request = new ApiRequest(context,
					"ucid.bind.verify");
			BindVerifyData data = new BindVerifyData();
			data.setTicket(ticket);
			request.setData(data);
			new RequestTask(context, callback, 312).execute(
					SdkConfig.getUcid(context), request);
			break;
		}
		case 312:
			// Lifecycle state 1 and the ucid text as login name are set before saving; the message
			// then names the ucid.
			GameConfig.getInstance().setLifecycleState(1);
			GameConfig.getInstance().setLoginName(
					String.valueOf(GameConfig.getInstance().getUcid()));
			activity.submitLogin();
			MessageUtil.showMessage(activity.userName
					+ ",\u6b22\u8fce\u56de\u6765!\n\u4eca\u540e\u60a8\u8fd8\u53ef\u4ee5\u4f7f\u7528"
					+ GameConfig.getInstance().getUcid() + "\u767b\u5f55",
					activity.getApplicationContext());
			activity.dismissDialog(0);
			activity.finish();
			if (ConfigRegistry.getFirstState() != null) {
				ConfigRegistry.getFirstState();
			}
			break;
		default:
			break;
		}
	}

	static void startLogin(LoginActivity activity, SyncRequestCallback callback) {
		// Sends the typed credentials as ucid.user.login, tagged 303 so parseStepResult and
		// onStepSucceeded take their login branches.
		LoginData data = new LoginData();
		data.setUserName(activity.userName);
		data.setPassword(activity.password);
		Context context = activity.getApplicationContext();
		ApiRequest request = new ApiRequest(context, "ucid.user.login");
		request.setData(data);
		new RequestTask(context, callback, 303).execute(
				SdkConfig.getUcid(context), request);
	}

	static void openUrl(LoginActivity activity, String url) {
		// Hands the parsed URI to whatever activity handles a view intent.
		Uri uri = Uri.parse(url);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	// an empty pattern accepts any text
	static boolean matchesPattern(String text, String regex) {
		// A non-empty regex must match the whole text, not just part of it: "\\d+" accepts "123"
		// but rejects "a123". Neither argument may be null, since regex.length() and matcher() are
		// called on them.
		return regex.length() > 0 ? Pattern.compile(regex).matcher(text)
				.matches() : true;
	}

	final void hideAccountList() {
		// Does nothing when the list view is missing or already hidden.
		if ((accountListView != null)
				&& (accountListView.getVisibility() == View.VISIBLE)) {
			accountListView.setVisibility(View.GONE);
		}
	}

	final void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getApplication()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs a focused view because the window token is taken from it; with nothing focused the
		// keyboard is left alone.
		if ((inputManager != null) && (getCurrentFocus() != null)) {
			inputManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 2);
		}
	}

	private String getGameAccountTitle() {
		// Returns an empty string when the extra is absent, so callers can test length.
		String title = "";
		if (getIntent().hasExtra("cn.uc.gamesdk.gameaccount.title")) {
			title = getIntent().getStringExtra("cn.uc.gamesdk.gameaccount.title");
		}
		return title;
	}

	private int getLoginMode() {
		int loginMode = PreferenceHelper
				.getUserAccountType(getApplicationContext());
		// Mode 1 survives only when the saved type is 1 and a non-empty title extra exists; e.g. a
		// saved 1 with no title gives 0.
		if (loginMode == 1 && getGameAccountTitle().length() > 0) {
			loginMode = 1;
		} else
			loginMode = 0;
		return loginMode;
	}

	final int getSelectedAccountType() {
		// Position 1 maps to type 1; any other position, including no selection, maps to 0.
		return typeSpinner.getSelectedItemPosition() == 1 ? 1 : 0;
	}

	protected final void updateLoginState(int loginMode, String userName) {
		// Reloads the saved list for the mode and refreshes the adapter before the first entry is
		// read below; userName is only used as the hint.
		accountManager.reloadAccounts(loginMode);
		accountAdapter.notifyDataSetChanged();
		List accountList = accountManager.getAccounts();
		userNameInput.setHint(userName);

		if (uiStyle.equals(WindowStyle.DialogStyle)) {
			if (loginMode == 1) {
				// In mode 1 text and background get the same colour and clicks are turned off, so
				// register and lost-password stay visible but inert.
				registerButton.setTextColor(Color.rgb(44, 44, 44));
				lostPasswordText.setTextColor(Color.rgb(44, 44, 44));
				registerButton.setBackgroundColor(Color.rgb(44, 44, 44));
				registerButton.setClickable(false);
				lostPasswordText.setClickable(false);
			} else {
				registerButton.setClickable(true);
				lostPasswordText.setClickable(true);
				registerButton.setTextColor(Color.rgb(10, 10, 10));
				lostPasswordText.setTextColor(Color.rgb(229, 242, 255));
				registerButton.setBackgroundResource(R.drawable.uc_btnselector);
			}
		} else if (loginMode == 1) {
			registerButton.setClickable(false);
			registerButton.setTextColor(Color.rgb(245, 245, 245));
			registerButton.setBackgroundColor(Color.rgb(245, 245, 245));
			lostPasswordText.setClickable(false);
			lostPasswordText.setTextColor(Color.rgb(255, 255, 255));

		} else {
			registerButton.setClickable(true);
			registerButton.setTextColor(Color.rgb(255, 255, 255));
			registerButton.setBackgroundResource(R.drawable.uc_charge_button_green);
			lostPasswordText.setClickable(true);
			lostPasswordText.setTextColor(Color.rgb(51, 51, 51));
		}

		// The first saved account prefills the form, and the arrow shows only when there is a list
		// to drop down; with none, the form is cleared and auto-login unchecked.
		if (accountList.size() > 0) {
			userNameInput
					.setText(((SdkSettings) accountList.get(0)).getAppName());
			passwordInput.setText(((SdkSettings) accountList.get(0))
					.getAppVersion());
			dropdownArrow.setVisibility(View.VISIBLE);
			if (((SdkSettings) accountList.get(0)).getTimeoutSeconds() == 1)
				autoLoginCheckBox.setChecked(true);
			else
				autoLoginCheckBox.setChecked(false);
		} else {
			userNameInput.setText("");
			passwordInput.setText("");
			dropdownArrow.setVisibility(View.GONE);
			autoLoginCheckBox.setChecked(false);
		}
	}

	protected final void validateAccount(SyncRequestCallback handler) {
		// Checks the current userName and password in an AccountCheckTask that reports to the
		// given callback.
		new AccountCheckTask(getApplicationContext(), handler)
				.execute(new String[] { userName, password });
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		autoLoginPending = false;
		// Only request 1 with result -1 and both credential extras present is handled; anything
		// else just clears autoLoginPending.
		if ((requestCode == 1) && (resultCode == -1)) {
			String loginPassword = data
					.getStringExtra("cn.uc.gamesdk.registerpwd");
			String loginUser = data
					.getStringExtra("cn.uc.gamesdk.registeruser");
			boolean isAlphaCodeRequired = data.getBooleanExtra(
					"cn.uc.gamesdk.registeralphacode", false);
			if ((loginPassword != null) && (loginUser != null)) {
				password = loginPassword;
				userName = loginUser;
				// Unchecked before submitLogin, so the registered account is saved with auto-login
				// off.
				autoLoginCheckBox.setChecked(false);
				GameConfig.getInstance().setLifecycleState(0);
				GameConfig.getInstance().setLoginName(userName);
				submitLogin();
				// The form is hidden while either the verification dialog or finishing follows.
				rootLayout.setVisibility(View.GONE);

				if (isAlphaCodeRequired) {
					if (autoLoginCheckBox.isChecked())
						accountManager.setAutoLogin(userName, false);
					showDialog(DIALOG_VERIFY);
				} else {
					MessageUtil.showMessage(userName + ",\u6b22\u8fce\u56de\u6765!",
							getApplicationContext());
					finish();
					if (ConfigRegistry.getFirstState() != null) {
						ConfigRegistry.getFirstState();
					}
				}
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		autoLoginPending = false;

		uiStyle = PreferenceHelper.getLoginLayoutMode(getApplicationContext());

		// The window feature must be requested before setContentView, as Android requires.
		requestWindowFeature(1);
		if (GameConfig.getInstance().isInitialized())
			getWindow().setFlags(1024, 1024);
		if (uiStyle.equals(WindowStyle.DialogStyle)) {
			setContentView(R.layout.uc_login);
		} else {
			setContentView(R.layout.uc_login_full);
		}

		userNameInput = ((EditText) findViewById(R.id.userLoginText));
		passwordInput = ((EditText) findViewById(R.id.userPwdText));
		autoLoginCheckBox = ((CheckBox) findViewById(R.id.checkBoxAutoLogin));

		// The mode from getLoginMode decides which saved list the handler loads; the account reads
		// below depend on it.
		accountManager = new AccountHandler(getApplicationContext(),
				getLoginMode());

		List accountList = accountManager.getAccounts();
		if (accountList.size() > 0) {
			userNameInput
					.setText(((SdkSettings) accountList.get(0)).getAppName());
			passwordInput.setText(((SdkSettings) accountList.get(0))
					.getAppVersion());
			if (((SdkSettings) accountList.get(0)).getTimeoutSeconds() == 1)
				autoLoginCheckBox.setChecked(true);
			else
				autoLoginCheckBox.setChecked(false);
		}
		// ListActivity needs a list with android.R.id.list; it starts hidden and the arrow toggles
		// it.
		accountListView = (ListView) findViewById(android.R.id.list);
		accountListView.setVisibility(View.GONE);
		dropdownArrow = (ImageView) findViewById(R.id.imageView1);
		if (dropdownArrow != null) {
			dropdownArrow.setOnClickListener(dropdownClickListener);
		}

		loginButton = ((Button) findViewById(R.id.buttonLogin));
		registerButton = ((Button) findViewById(R.id.buttonRegister));
		Button b = (Button) findViewById(R.id.buttonExit);
		if (b != null) {
			b.setOnClickListener(new ExitWithCallbackListener(this));
		}
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterNavListener(this));
		// The auto-login box is set again from the first saved account, with no saved account
		// meaning unchecked.
		List listAccount = accountManager.getAccounts();
		if ((listAccount.size() > 0)
				&& (((SdkSettings) listAccount.get(0)).getTimeoutSeconds() == 1))
			autoLoginCheckBox.setChecked(true);
		else {
			autoLoginCheckBox.setChecked(false);
		}
		autoLoginCheckBox.setOnClickListener(new DismissDropdownListener(this));

		lostPasswordText = ((TextView) findViewById(R.id.textViewLostPWD));
		lostPasswordText
				.setOnClickListener(new ForgotPasswordListener(this));

		accountTypes = getResources().getStringArray(
				R.array.login_user_accounttype);
		String gameAccountName = getIntent().getStringExtra("cn.uc.gamesdk.gameaccount.title");
		// A non-empty title extra adds one spinner entry after the resource ones.
		if ((gameAccountName != null) && (gameAccountName.length() > 0)) {
			String[] extendedAccountTypes = accountTypes;
			ArrayList newAccountTypes = new ArrayList();
			for (int i = 0; i < extendedAccountTypes.length; i++) {
				newAccountTypes.add(extendedAccountTypes[i]);
			}
			newAccountTypes.add(gameAccountName);
			accountTypes = ((String[]) newAccountTypes
					.toArray(new String[newAccountTypes.size()]));
		}
		accountAdapter = new LoginHistoryAdapter(this, this);
		typeSpinner = ((Spinner) findViewById(R.id.typeSpinner));
		if (typeSpinner != null) {
			ArrayAdapter spinnerAdapter = new ArrayAdapter(this,
					R.layout.uc_spinner_usertype_item, accountTypes);
			spinnerAdapter
					.setDropDownViewResource(R.layout.uc_spinner_dropdown_item);
			typeSpinner.setAdapter(spinnerAdapter);

			// Only a null title makes the spinner inert; otherwise selections go to
			// SpinnerSelectListener.
			if (gameAccountName == null) {
				typeSpinner.setClickable(false);
				if (uiStyle.equals(WindowStyle.DialogStyle))
					typeSpinner.setBackgroundResource(R.drawable.uc_inputbg);
				else
					typeSpinner
							.setBackgroundResource(R.drawable.uc_chargeitembg);
			} else {
				typeSpinner
						.setOnItemSelectedListener(new SpinnerSelectListener(
								this));
			}
			// Restores the type-1 selection when the saved mode survives getLoginMode.
			if ((getLoginMode() == 1) && (getGameAccountTitle().length() > 0))
				typeSpinner.setSelection(1);
		}
		setListAdapter(accountAdapter);

		if (getIntent().hasExtra("cn.uc.gamesdk.paymentinfo"))
			paymentInfo = ((PaymentInfo) getIntent().getSerializableExtra(
					"cn.uc.gamesdk.paymentinfo"));
		else {
			paymentInfo = null;
		}
		// Looked up last; onPostCreate and the step callbacks use it, so onCreate must finish
		// first.
		rootLayout = ((RelativeLayout) findViewById(R.id.root));
	}

	protected Dialog onCreateDialog(int id) {
		// Runs once per id; later showDialog calls reuse the dialog, while onPrepareDialog runs on
		// every show.
		switch (id) {
		case 14:
			AlphaCodeDialog alphaCodeDialog = new AlphaCodeDialog(this);

			alphaCodeDialog
					.setOnVerifyListener(new AlphaCodeVerifyListener(this,
							alphaCodeDialog));
			alphaCodeDialog.setOnCloseListener(new ExitLoginListener(this));
			return alphaCodeDialog;

		case 0:
			loggingInDialog = new LoadingDialog(this, "\u767b\u5f55\u4e2d");

			return loggingInDialog;

		case 15:
			return new LoadingDialog(this, "\u9a8c\u8bc1\u4e2d");

		case 1:
			// Kept in a field and given a button that triggers CancelDialogListener.
			autoLoginDialog = new LoadingDialog(this, "\u81ea\u52a8\u767b\u5f55");

			autoLoginDialog.setButton("\u53d6\u6d88",
					new CancelDialogListener(this));
			return autoLoginDialog;

		case 2:
			verifyingDialog = new LoadingDialog(this, "\u767b\u5f55\u4e2d");

			return verifyingDialog;

		case 5:
			MessageDialog confirmDialog = new MessageDialog(this, "\u9519\u8bef",
					"\u53c2\u6570\u7f3a\u5931,\u4e0d\u80fd\u6267\u884c\u767b\u5f55\u64cd\u4f5c");

			confirmDialog.setPositiveButton("\u786e\u5b9a",
					new CancelLoginListener(this));
			return confirmDialog;

		case 4:
			MessageDialog forgetPwdDialog = new MessageDialog(
					this,
					"\u5fd8\u8bb0\u5bc6\u7801",
					"\u76ee\u524d\u627e\u56de\u5bc6\u7801\u529f\u80fd\u4ec5\u652f\u6301\u5b89\u88c5UC\u6d4f\u89c8\u5668\u7528\u6237\u3002\u60a8\u53ef\u4ee5\u901a\u8fc7\u5b89\u88c5UC\u6d4f\u89c8\u5668\u5b8c\u6210\u5bc6\u7801\u627e\u56de\u64cd\u4f5c\u3002");
			forgetPwdDialog.setPositiveButton("\u4e0b\u8f7dUC\u6d4f\u89c8\u5668",
					new OpenWebsiteListener(this));
			forgetPwdDialog.setNegativeButton("\u4e0d\u4e0b\u8f7d\u81ea\u884c\u627e\u56de",
					new DismissDialogListener(this));
			return forgetPwdDialog;
		}
		return null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 84 is swallowed: returning true skips default handling. Other keys fall through
		// to the superclass.
		if (keyCode == 84) {
			return true;
		}
		if ((keyCode == 4) && (ConfigRegistry.getFirstState() != null)) {
			ConfigRegistry.getFirstState();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		List accountList = accountManager.getAccounts();
		// The clicked position indexes accountManager.getAccounts(), so the adapter must list
		// accounts in that order.
		passwordInput.setText(((SdkSettings) accountList.get(position))
				.getAppVersion());
		userNameInput.setText(((SdkSettings) accountList.get(position))
				.getAppName());
		if (((SdkSettings) accountList.get(position)).getTimeoutSeconds() == 1)
			autoLoginCheckBox.setChecked(true);
		else 
			autoLoginCheckBox.setChecked(false);
		
		// Hides the list and keyboard once an account has been picked.
		l.setVisibility(View.GONE);
		hideKeyboard();
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		Intent intent = getIntent();
		// Runs after onCreate, so accountManager and rootLayout are set; the form is visible on
		// every branch.
		List accountList = accountManager.getAccounts();
		if ((accountList.size() > 0)
				&& (((SdkSettings) accountList.get(0)).getTimeoutSeconds() == 1)) {
			if ((intent.hasExtra("cn.uc.gamesdk.registerpwd"))
					&& (intent.hasExtra("cn.uc.gamesdk.registeruser"))) {
				rootLayout.setVisibility(View.VISIBLE);
			} else {
				rootLayout.setVisibility(View.VISIBLE);
				// Auto-login dialog shows only when the first saved account has auto-login on and
				// the intent lacks registration extras; showing it starts a CounterThread.
				showDialog(1);
			}
		} else {
			rootLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void onPostResume() {
		super.onPostResume();
		if (autoLoginPending) {
			autoLoginCheckBox.setChecked(true);
			loginButton.performClick();
		}
		autoLoginPending = false;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			// Each showing of dialog 1 starts a fresh thread and overwrites the reference to any
			// earlier one.
			autoLoginTask = new CounterThread(this, handler);
			autoLoginTask.start();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes close the keyboard and the account list.
		hideKeyboard();
		hideAccountList();
		return super.onTouchEvent(event);
	}
}
