/*
 * Holds all SDK state in one shared instance bound to the last activity passed to getInstance. The
 * start chain runs initSdk, then a uid login when needed, then getInit, then the host game's
 * record; each way it ends calls finishInit, which stores the status before telling the listener
 * on the UI thread. A purchase runs buyProp, then the cost answer and the bean reminder, then the
 * chosen way to pay. The SMS path loops through request, send and sent callbacks, tracked by
 * smsKind, smsSent and smsRetryCount. Every dialog method first closes the previous SDK dialog.
 */
package com.rendabex.sdk.module.launch;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.rendabex.sdk.controller.BaseRequest;
import com.rendabex.sdk.controller.OnlineBattleListener;
import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.controller.game.GameInfoCallback;
import com.rendabex.sdk.controller.game.GameInfoController;
import com.rendabex.sdk.controller.game.GameInfoMessage;
import com.rendabex.sdk.controller.message.SmsChargeRequest;
import com.rendabex.sdk.controller.message.UserUidRequest;
import com.rendabex.sdk.controller.other.ChargeRecord;
import com.rendabex.sdk.controller.other.ClientCmdRecorderAction;
import com.rendabex.sdk.controller.other.ClientCmdRecorderCallback;
import com.rendabex.sdk.controller.other.CmdCostInfoAction;
import com.rendabex.sdk.controller.other.CmdCostInfoCallback;
import com.rendabex.sdk.controller.other.CmdCostInfoMessage;
import com.rendabex.sdk.controller.other.GetInitAction;
import com.rendabex.sdk.controller.other.GetInitCallback;
import com.rendabex.sdk.controller.other.GetInitMessage;
import com.rendabex.sdk.module.service.RendaBexService;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.controller.view.TomCoinChargingRemind;
import com.rendabex.sdk.module.pkarea.GameListAdapter;
import com.rendabex.sdk.module.rendabex.GameInfo;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.PkDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * The SDK's entry, bound to the activity it was given: starts the SDK (initSdk), opens its home
 * page (reinitialize), shows the dialogs of the SDK's helpers over activities that are not the
 * SDK's own, and runs the game's prop purchases (buyProp: the cost query, then the bean reminder
 * with its ways to pay: charge SMS, prepaid card, Alipay, binding the phone).
 */
public final class RendaBexInterface implements GetInitCallback, GameInfoCallback, CmdCostInfoCallback,
		ClientCmdRecorderCallback, OnlineBattleListener {

	/** The init status while the start runs, and after a success, a refused init, a lost connection. */
	public static final int INIT_RUNNING = 0, INIT_DONE = 1, INIT_FAILED = 2, INIT_ERROR = 3;

	/** The page key the start's requests name. */
	private static final String PAGE_KEY = "p00";

	/**
	 * Static and replaced by every getInstance call that passes an Activity; every dialog, toast
	 * and runOnUiThread call here uses whichever activity was set last.
	 */
	public static Activity activity;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static RendaBexInterface instance;

	/**
	 * Kept until the start ends; when it is null, the status is still stored but nobody is told.
	 */
	private OnInitFinishedListener initListener;
	/**
	 * At most one of each is open: dismissDialogs closes and clears both, and every show method
	 * calls it first.
	 */
	private PkDialog dialog;
	private ProgressDialog progressDialog;

	/** The purchase under way: its pay point, channel (a return URL, or empty) and listener. */
	TomPaymentInfo paymentInfo;
	String payType = "";
	String channel = "";
	BuyListener buyListener;
	/** The cost query's answer: "0" paid, "1" not yet; the bean balance, price and charge SMSs. */
	String payStatus = "";
	/**
	 * Kept as server text; smsCount is parsed with Integer.parseInt in showPayConfirm,
	 * startPurchase and onSmsSent, so a non-numeric answer throws there.
	 */
	String coinBalance = "0";
	String totalPrice = "0";
	String smsCount = "0";
	/** Set while a payment is being checked by asking the cost again. */
	boolean verifying = false;
	/**
	 * Counted up by startVerifyFlow and reset by buyProp and by a failed check.
	 */
	int verifyAttempts = 0;
	String verifyType = "";
	/** The bean reminder, shown again when a way to pay is left. */
	String remindTitle = "扣豆提醒";
	View coinRemind;
	TextView successRemind;
	View.OnClickListener closeListener = new ConfirmCloseListener(this);
	/**
	 * Resends of the charge SMS so far; onSmsFailed allows three before giving up.
	 */
	int smsRetryCount = 0;
	/** The charge SMS request in flight. */
	BaseRequest smsVerifyListener;
	/**
	 * -1 while no SMS is pending, else KIND_CHARGE or KIND_BIND, which decides the branch
	 * onSmsSent takes.
	 */
	private int smsKind = -1;
	/**
	 * Charge SMSs confirmed sent in this purchase, compared against smsCount.
	 */
	private int smsSent = 0;
	/**
	 * Registered once, on the application context, and kept for all later sends.
	 */
	private SmsResultReceiver smsReceiver;
	private static final int KIND_CHARGE = 0, KIND_BIND = 1;

	private RendaBexInterface() {
	}

	/**
	 * A context that is not an Activity still returns the instance but leaves activity unchanged,
	 * so an Activity must have been passed before initSdk uses it.
	 */
	public static RendaBexInterface getInstance(Context context) {
		if (instance == null) {
			instance = new RendaBexInterface();
		}
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		return instance;
	}

	/**
	 * Starts the SDK: the message manager, the download service and the image loader, then the
	 * login (when this device has no uid yet) and the init request. The listener hears the end on
	 * the main thread; Utility.getInitStatus() is then INIT_DONE or a failure value.
	 */
	public void initSdk(String unused1, String unused2, OnInitFinishedListener listener) {
		initListener = listener;
		// The status goes to INIT_RUNNING first, so reinitialize answers with the waiting toast
		// until finishInit runs.
		Utility.setInitStatus(INIT_RUNNING);
		// The message manager is created before any request is sent, and the screen width stored
		// here is what the panel layouts compare with 240 and 480.
		new MsgManager(activity);
		MsgManager.setScreenWidth(activity.getResources().getDisplayMetrics().widthPixels);
		activity.startService(new Intent(activity, RendaBexService.class));
		ImageLoader.getInstance().start();
		// A null or empty uid means this device has no uid yet: LoginHandler stores the new one
		// and then calls requestInit; otherwise init is requested at once.
		if (Utility.getUid() == null || Utility.getUid().length() == 0) {
			MsgManager.sendRequest(new UserUidRequest(new LoginHandler(this), PAGE_KEY));
		} else {
			requestInit();
		}
	}

	final void requestInit() {
		GetInitAction action = new GetInitAction(this);
		action.setPageKey(PAGE_KEY);
		action.execute();
	}

	private void finishInit(int status) {
		// The status is stored before the listener is posted, so onInitFinished reads the final
		// value.
		Utility.setInitStatus(status);
		if (initListener != null) {
			activity.runOnUiThread(new InitFinishedTask(initListener));
		}
	}

	@Override
	public boolean isFinishing() {
		// Always reports false.
		return false;
	}

	/**
	 * The init data is in: the start ends once the host game's own record (Utility.getGameInfo(),
	 * by getInit's game id and this app's package) has been asked for.
	 */
	@Override
	public void onInitDone() {
		// The shared GameInfo gets the id and package before the query, so it keeps them even when
		// the record never arrives.
		GameInfo game = Utility.getGameInfo();
		game.gameId = Utility.getGameId();
		game.packageName = activity.getPackageName();
		GameInfoController controller = new GameInfoController(this);
		controller.setGameId(game.gameId);
		controller.setPkgName(game.packageName);
		controller.setPageKey(PAGE_KEY);
		controller.execute();
	}

	@Override
	public void onGameInfoLoaded(GameInfoMessage message) {
		GameInfo from = message.getGame();
		GameInfo game = Utility.getGameInfo();
		// Fields are copied into the shared object rather than replacing it, so holders of
		// Utility.getGameInfo() see the update; a null game keeps the id and package set in
		// onInitDone.
		if (from != null) {
			game.gameId = from.gameId;
			game.uniqCode = from.uniqCode;
			game.name = from.name;
			game.packageSize = from.packageSize;
			game.packageName = from.packageName;
			game.description = from.description;
			game.picUrl = from.picUrl;
			game.downloadUrl = from.downloadUrl;
			game.modifyTime = from.modifyTime;
			game.grade = from.grade;
			game.version = from.version;
		}
		finishInit(INIT_DONE);
	}

	/** The game centre does not know the host game: the SDK runs without its record. */
	@Override
	public void onGameInfoRefreshed(GameInfoMessage message) {
		finishInit(INIT_DONE);
	}

	@Override
	public void onError3(String errorDesc) {
		// A failed game-record query still ends the start as INIT_DONE; only a failed login or
		// getInit gives INIT_FAILED or INIT_ERROR.
		finishInit(INIT_DONE);
	}

	@Override
	public void onInit(GetInitMessage message) {
		// Also reached from LoginHandler, with null, when the login is refused.
		finishInit(INIT_FAILED);
	}

	@Override
	public void onInitError(String message) {
		finishInit(INIT_ERROR);
	}

	/**
	 * Opens the SDK's home page, the init data's index tab, once the start has succeeded; before
	 * that it says why it can't.
	 */
	public void reinitialize() {
		switch (Utility.getInitStatus()) {
		case INIT_DONE:
			dismissDialogs();
			Intent home = ClassInfo.createIntent(activity, Utility.getIndexTab());
			// An index tab that yields no intent falls back to the first tab; with neither,
			// nothing opens.
			if (home == null && Utility.getTabs() != null && Utility.getTabs().length > 0) {
				home = ClassInfo.createIntent(activity, Utility.getTabs()[0]);
			}
			if (home != null) {
				activity.startActivity(home);
			}
			break;
		case INIT_RUNNING:
			Tool.showToast("正在初始化数据，请稍后...");
			break;
		default:
			Tool.showToast("获取初始化数据失败，请稍后再试");
			break;
		}
	}

	/** The splash image of the welcome screen. */
	public Drawable loadWelcomeImage() {
		try {
			InputStream in = activity.getAssets().open("welcome.png");
			// The inner finally closes the stream even when decoding throws; a missing or
			// unreadable asset gives null.
			try {
				return Drawable.createFromStream(in, "welcome.png");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public void dismissDialogs() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showProgress(String message) {
		dismissDialogs();
		progressDialog = new ProgressDialog(activity);
		// A null message shows the default loading text.
		progressDialog.setMessage(message == null ? "正在加载..." : message);
		progressDialog.show();
	}

	/** A dialog with a view and up to two buttons; a null text leaves its button out. */
	public void showDialog(String title, View view, String confirmText, View.OnClickListener confirmListener,
			String cancelText, View.OnClickListener cancelListener, boolean cancelable) {
		dismissDialogs();
		dialog = new PkDialog(activity);
		dialog.setTitle(title);
		dialog.setView(view);
		showButtons(confirmText, confirmListener, cancelText, cancelListener, cancelable);
	}

	/** A dialog with a text and up to two buttons; the first button says "确定" without a text. */
	public void showTextDialog(String title, String message, String confirmText,
			View.OnClickListener confirmListener, String cancelText, View.OnClickListener cancelListener,
			boolean cancelable) {
		dismissDialogs();
		dialog = new PkDialog(activity);
		dialog.setTitle(title);
		dialog.setMessage(message);
		showButtons(confirmText == null ? "确定" : confirmText, confirmListener, cancelText, cancelListener,
				cancelable);
	}

	private void showButtons(String confirmText, View.OnClickListener confirmListener, String cancelText,
			View.OnClickListener cancelListener, boolean cancelable) {
		if (confirmText != null) {
			dialog.setPositiveButton(confirmText, confirmListener);
		}
		if (cancelText != null) {
			dialog.setNegativeButton(cancelText, cancelListener);
		}
		// Buttons whose text is null are skipped, so a dialog can have no buttons at all, as the
		// bean reminder does.
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	/**
	 * The game buys a prop: asks the cost of the pay point (command type "6", or "7" with a
	 * channel) and shows the bean reminder; the listener hears the outcome.
	 */
	public void buyProp(String payPoint, String channel, BuyListener listener) {
		this.payType = payPoint;
		// A null channel becomes empty, which picks command type 6 over 7, and the verify state is
		// reset so each new purchase starts unchecked. smsCount is the count the previous answer
		// left, "0" before any answer.
		this.channel = channel == null ? "" : channel;
		this.buyListener = listener;
		verifying = false;
		verifyAttempts = 0;
		verifyType = "";
		showProgress("正在获取计费信息..");
		queryCostInfo("".equals(this.channel) ? "6" : "7", smsCount);
	}

	/** Asks the payment service whether the last payment went through (PayContext). */
	public void queryOrder() {
		// The text view is made here, on the caller's thread, before the query thread starts.
		successRemind = new TextView(activity);
		new PayContext(this).start();
	}

	final void queryCostInfo(String type, String n) {
		CmdCostInfoAction action = new CmdCostInfoAction(this, type, n);
		action.setPageKey("p13");
		action.execute();
	}

	/** The daily limit of charge SMSs, and the number sent today. */
	static String getPanelTotal() {
		return Utility.getDailySmsLimit();
	}

	static String getPanelRetries() {
		return Utility.getTodaySmsCount();
	}

	@Override
	public void onGameListLoaded(CmdCostInfoMessage message) {
		payStatus = message.getIsOk();
		coinBalance = message.getUgold();
		totalPrice = message.getCostg();
		smsCount = message.getSms();
		ArrayList codes = new ArrayList();
		ArrayList hotGames = new ArrayList();
		for (ChargeRecord record : (ArrayList<ChargeRecord>) message.getUiItems()) {
			// Records without a type are skipped, and each type code is kept only once; type 47
			// records also become HotGameInfo entries for the reminder's game grid.
			if (record.mt != null) {
				if (!Tool.containsCode(codes, record.mt)) {
					codes.add(record.mt);
				}
				if (record.mt.equals("47")) {
					HotGameInfo info = new HotGameInfo();
					info.setDownloadUrl(record.downUrl);
					info.setIconUrl(record.mtitle);
					info.setDate(record.mpic);
					info.setGameId(record.mt);
					info.setDescription(record.mc);
					hotGames.add(info);
				}
			}
		}
		// The answer is stored first, and building the reminder is posted to the UI thread.
		activity.runOnUiThread(new PurchaseResultTask(this, message.getUiItems(), message.getNote(),
				message.getOther(), message.getAlipay(), codes, hotGames));
	}

	@Override
	public void onGameListRefreshed(CmdCostInfoMessage message) {
		// A refused cost query ends the purchase and shows the server's text as a toast.
		activity.runOnUiThread(new PurchaseFailTask(this));
		activity.runOnUiThread(new ToastMsgTask(message.msgInfo));
	}

	@Override
	public void onError(String message) {
		// During a check, a lost connection ends the check as a failed purchase and resets the
		// counters; otherwise it was the cost query itself that failed.
		if (verifying) {
			verifying = false;
			verifyAttempts = 0;
			activity.runOnUiThread(new PurchaseFailNotifier(this));
		} else {
			activity.runOnUiThread(new GameInfoFailTask());
			activity.runOnUiThread(new BeanChargeFailTask(this));
		}
	}

	/**
	 * The bean reminder: the balance and the price, and the ways to pay the flags turn on (SMS,
	 * prepaid card, Alipay) plus the tasks that earn beans (48 binds the phone).
	 */
	final void showTomCoinRemind(String balance, String cost, ArrayList items, String smsFlag, String cardFlag,
			String alipayFlag, ArrayList codes, ArrayList hotGames) {
		TomCoinChargingRemind remind = new TomCoinChargingRemind(activity, new PanelActionListener(this), codes,
				items, "1".equals(smsFlag), "1".equals(cardFlag), "1".equals(alipayFlag), null);
		remind.updateHint(balance, cost, null, null);
		// Only a flag equal to "1" turns a way on, and a click listener is set only for the ways
		// that are on.
		if ("1".equals(smsFlag)) {
			remind.setSmsClickListener(new ConfirmButtonListener(this));
		}
		if ("1".equals(cardFlag)) {
			remind.setCardClickListener(new PrepaidCardClickListener(this));
		}
		if ("1".equals(alipayFlag)) {
			remind.setAlipayClickListener(new AlipayClickListener(this));
		}
		if (Tool.containsCode(codes, "48")) {
			remind.set48ClickListener(new ConfirmDialogListener(this));
		}
		if (hotGames != null && !hotGames.isEmpty()) {
			remind.setGridAdapter(new GameListAdapter(activity, hotGames));
		}
		// Kept so the bind flow can show the same reminder again once its SMS is sent.
		coinRemind = remind;
		// No buttons, and cancelable: the reminder's own views carry the actions.
		showDialog(remindTitle, coinRemind, null, null, null, null, true);
	}

	/** The reminder's own button: pays with the beans, then checks by asking the cost again. */
	final void startVerifyFlow() {
		showProgress("正在验证购买是否成功");
		// verifying sends a connection error of the repeated cost query to PurchaseFailNotifier
		// instead of the plain failure tasks.
		verifying = true;
		verifyAttempts++;
		verifyType = "Bean";
		queryCostInfo("".equals(channel) ? "6" : "7", smsCount);
	}

	final void showPayConfirm(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		// Both numbers come from server text, and the charge is their product: 2 SMSs at a price
		// of 1 show 2. A non-empty service name replaces every "个性空间" in the text.
		int count = Integer.parseInt(smsCount);
		String message = "您将选择示例科技提供的个性空间业务，点击继续发送" + count + "条短信，资费"
				+ (count * Integer.parseInt(Utility.getSmsPrice()))
				+ "元，返回则不扣费。\n(不含基本通讯费)\n客服详询：01000000000";
		showTextDialog("充值游戏", Utility.getServiceName() != null && !Utility.getServiceName().equals("")
				? message.replaceAll("个性空间", Utility.getServiceName()) : message, "继续", confirmListener, "返回",
				cancelListener, false);
	}

	final void showBindPrompt(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		// Not cancelable, so the user must pick continue or back.
		showTextDialog("绑定手机号", "发送短信1条，绑定您的手机号，以便及时领取奖品，需基本通讯费0.15元。\n客服咨询：01000000000",
				"继续", confirmListener, "返回", cancelListener, false);
	}

	/**
	 * Pays by charge SMS: within today's limit of charge SMSs (when checkLimit), asks the server
	 * for each SMS's number and text and sends them one by one.
	 */
	final void startPurchase(boolean checkLimit) {
		if (checkLimit) {
			// A stored time of 0, or one from another day, starts a new day with a count of 0.
			if (Utility.getSmsCountTime() == 0L || Utility.isOtherDay(Utility.getSmsCountTime())) {
				Utility.setSmsCountTime(new Date().getTime());
				Utility.setTodaySmsCount("0");
			}
			// For example, a limit of 10 with 9 already sent leaves 1, so a purchase needing 2
			// SMSs stops with the toast; checkLimit false skips this check.
			int left = Integer.parseInt(Utility.getDailySmsLimit()) - Integer.parseInt(Utility.getTodaySmsCount());
			if (Integer.parseInt(smsCount) > left) {
				Toast.makeText(activity, "今日短信条数已达上线，请选择其他计费方式支付", Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (!Tool.canSendSms()) {
			activity.runOnUiThread(new NoSimWarningTask(this));
			return;
		}
		showProgress("正在发送..");
		// Kind and counter are set before the first request, so onSmsSent counts this purchase
		// from zero.
		smsKind = KIND_CHARGE;
		smsSent = 0;
		requestChargeSms();
	}

	private void requestChargeSms() {
		// Each charge SMS first asks the server for its number and text; the answer arrives in
		// onSmsInfoReady, which sends it.
		SmsChargeRequest request = new SmsChargeRequest(this);
		request.setPageKey("p13");
		smsVerifyListener = request;
		request.execute();
	}

	/** Binds the phone: the bind SMS, whose sending is recorded like the charge's. */
	final void startBindFlow() {
		if (!Tool.canSendSms()) {
			activity.runOnUiThread(new NoSimToastTask());
			return;
		}
		showProgress("正在发送..");
		smsKind = KIND_BIND;
		// The bind SMS uses the stored number and text directly, with no server request.
		sendSms(Utility.getBindSmsNumber(), Utility.getBindSmsContent());
	}

	@Override
	public void onSmsInfoReady() {
		// Checked again, since the SIM state can change while the server answers.
		if (!Tool.canSendSms()) {
			activity.runOnUiThread(new NoSimHelperTask(this));
			return;
		}
		sendSms(Utility.getChargeSmsNumber(), Utility.getChargeSmsContent());
	}

	private void sendSms(String number, String content) {
		// The same prefixed action is used for every send, and the receiver, registered only once
		// on the application context, keeps hearing it after activity changes.
		String action = Tool.getActionPrefix() + "RBI_SMS_SENT";
		if (smsReceiver == null) {
			smsReceiver = new SmsResultReceiver(this);
			activity.getApplicationContext().registerReceiver(smsReceiver, new IntentFilter(action));
		}
		// Request code 0 and the same intent every time, so all sends share one PendingIntent; no
		// delivery report is asked for.
		PendingIntent sent = PendingIntent.getBroadcast(activity, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(number, null, content, sent, null);
	}

	/** A charge SMS went out: the next one, or once all did, the check of the payment. */
	final void onSmsSent() {
		// Today's count goes up for bind and charge SMSs alike, and startPurchase checks it
		// against the daily limit.
		Utility.setTodaySmsCount(String.valueOf(Integer.parseInt(Utility.getTodaySmsCount()) + 1));
		if (smsKind == KIND_BIND) {
			smsKind = -1;
			activity.runOnUiThread(new ToastHintTask("正在验证手机号码，请稍后..."));
			// The bind is recorded as c35 with number+text and no callback, then the reminder is
			// shown again on the UI thread.
			ClientCmdRecorderAction action = new ClientCmdRecorderAction(null, "c35",
					Utility.getBindSmsNumber() + "+" + Utility.getBindSmsContent());
			action.setPageKey("p13");
			action.execute();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					showDialog(remindTitle, coinRemind, null, null, null, null, true);
				}
			});
			return;
		}
		smsSent++;
		// With smsCount 3, the first and second sends each fetch the next SMS, and the third
		// records the payment as c13 and starts the check.
		if (smsSent < Integer.parseInt(smsCount)) {
			requestChargeSms();
			return;
		}
		smsKind = -1;
		smsRetryCount = 0;
		reportSmsPayment();
		activity.runOnUiThread(new PurchaseVerifyTask(this));
	}

	/** A charge SMS failed: sent again up to three times, then the charge is given up. */
	final void onSmsFailed() {
		// Only a charge SMS is resent, reusing the last number and text without a new request.
		// There are at most three resends in total, since the counter resets only when all SMSs
		// are sent or the charge is given up; a failed bind SMS gives up at once.
		if (smsKind == KIND_CHARGE && smsRetryCount < 3) {
			smsRetryCount++;
			sendSms(Utility.getChargeSmsNumber(), Utility.getChargeSmsContent());
			return;
		}
		smsKind = -1;
		smsRetryCount = 0;
		activity.runOnUiThread(new RechargeFailTask(this));
	}

	/** Records the charge SMSs sent for this purchase (c13: number+text). */
	final void reportSmsPayment() {
		// No callback is given, so the outcome of this record is never heard.
		ClientCmdRecorderAction action = new ClientCmdRecorderAction(null, "c13",
				Utility.getChargeSmsNumber() + "+" + Utility.getChargeSmsContent());
		action.setPageKey("p13");
		action.execute();
	}

	@Override
	public void onRequestFailed(String message) {
		// Both failures end the purchase and toast the message.
		activity.runOnUiThread(new BeanChargeFailTask(this));
		activity.runOnUiThread(new ToastTextTask(message));
	}

	@Override
	public void onSendFailed(String message) {
		activity.runOnUiThread(new BeanChargeFailTask(this));
		activity.runOnUiThread(new ToastStringTask(message));
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public boolean shouldIntercept(String message) {
		return false;
	}

	/** The outcome of the purchase record (c40) is only logged. */
	@Override
	public void onSuccess() {
		CSLog.debug(RendaBexInterface.class, "c40 recorded");
	}

	@Override
	public void onFailure() {
		CSLog.debug(RendaBexInterface.class, "c40 refused");
	}

	@Override
	public void onError() {
		CSLog.debug(RendaBexInterface.class, "c40 not sent");
	}
}
