/*
 * Base activity that the SDK's pages extend. It builds each page as a vertical layout: a top bar,
 * a weighted content area and, when one is available, an ad strip appended in onStart. It keeps
 * one app-managed dialog at a time: callers fill the dialog fields, set dialogId and call
 * showDialog, and onCreateDialog or onPrepareDialog copy those fields into a PkDialog. A progress
 * dialog is tracked separately. It also runs the battle and charge flow, which shares the pkStyle,
 * costStatus, smsCount, smsKind and sentSmsContents fields. A cost-info request answers in
 * onGameListLoaded and shows the charge reminder. SMS results then either start the game or ask
 * for cost info again, and a friend list is paged and randomly sampled for challenges. Subclasses
 * other than the welcome and task-wall pages must call initRootLayout before onStart, since
 * onStart adds views to rootLayout and reads topBar.
 */
package com.rendabex.sdk.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.domob.android.a.c;

import com.rendabex.sdk.controller.battle.BattleJoinListener;
import com.rendabex.sdk.controller.battle.BattleJoinRequest;
import com.rendabex.sdk.controller.battle.BattleJoinResponse;
import com.rendabex.sdk.controller.battle.ChallengeListener;
import com.rendabex.sdk.controller.battle.ChallengeRequest;
import com.rendabex.sdk.controller.battle.ChallengeResponse;
import com.rendabex.sdk.controller.data.BannerData;
import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.controller.message.ChargeResultCallback;
import com.rendabex.sdk.controller.message.CostListCallback;
import com.rendabex.sdk.controller.message.ErrorListener;
import com.rendabex.sdk.controller.message.ErrorResponse;
import com.rendabex.sdk.controller.message.FriendListRequest;
import com.rendabex.sdk.controller.message.SmsChargeRequest;
import com.rendabex.sdk.controller.message.UserListRequest;
import com.rendabex.sdk.controller.message.UserShareRequest;
import com.rendabex.sdk.controller.notice.RequestBuilder;
import com.rendabex.sdk.controller.notice.Response;
import com.rendabex.sdk.controller.notice.ResponseListener;
import com.rendabex.sdk.controller.other.ChargeRecord;
import com.rendabex.sdk.controller.other.ClientCmdRecorderAction;
import com.rendabex.sdk.controller.other.CmdCostInfoAction;
import com.rendabex.sdk.controller.other.CmdCostInfoCallback;
import com.rendabex.sdk.controller.other.CmdCostInfoMessage;
import com.rendabex.sdk.controller.view.Advertisement;
import com.rendabex.sdk.controller.view.Callback;
import com.rendabex.sdk.controller.view.ChargingRemind;
import com.rendabex.sdk.controller.view.DialogShare;
import com.rendabex.sdk.controller.view.PKTip;
import com.rendabex.sdk.controller.view.TopBar;
import com.rendabex.sdk.controller.view.UserPicView;
import com.rendabex.sdk.module.battle.BattleCallback;
import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.views.ChallengeLetterDialogViewStyleOne;
import com.rendabex.sdk.module.battle.views.ChallengeLetterDialogViewStyleTwo;
import com.rendabex.sdk.module.leavemessage.data.DatabaseService;
import com.rendabex.sdk.module.messagelist.MessageListDetailActivity;
import com.rendabex.sdk.module.pkarea.GameListAdapter;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.module.service.NetCheckReceiver;
import com.rendabex.sdk.module.service.ServiceCallback;
import com.rendabex.sdk.module.service.ServiceReceiver;
import com.rendabex.sdk.module.service.SmsCallback;
import com.rendabex.sdk.module.service.SmsController;
import com.rendabex.sdk.module.taskwall.TaskWallActivity;
import com.rendabex.sdk.module.welcome.WelcomeActivity;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.PkDialog;
import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.TomPaymentInfo;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the request callback interfaces so it can pass itself as the listener, as in new
 * CmdCostInfoAction(this, ...) or new FriendListRequest(this, ...). Results come back through the
 * on... methods further down.
 */
public class ActivityController extends Activity implements SensorListener,
		BattleJoinListener, ChallengeListener, OnlineBattleListener,
		ResponseListener, ChargeResultCallback, ErrorListener,
		CostListCallback, CmdCostInfoCallback {

	/**
	 * A dialogId of -1 means no managed dialog is open. Most show methods call this first, so a
	 * new dialog or progress box never stacks on an old one. The progress dialog is handled on its
	 * own because it is not shown through showDialog.
	 */
	public final void dismissAllDialogs() {
		if (dialogId != -1) {
			if ((dialogView != null) && (dialogView instanceof ChargingRemind)
					&& (chargingRemind != null)) {
				// Detaches the callback that showChargingRemind installs, so the closed reminder
				// no longer reports to this activity.
				chargingRemind.setAdListener(null);
			}
			if (userPicView != null) {
				userPicView = null;
				userPicOpen = false;
			}
			if (dialogShare != null) {
				dialogShare = null;
			}
			// dismissDialog leaves the Dialog cached by the activity, so the next showDialog with
			// the same id goes through onPrepareDialog instead of onCreateDialog.
			dismissDialog(dialogId);
			dialogId = -1;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Empty hook for subclasses. Nothing in this class calls it.
	 */
	protected void onInit() {
	}

	// 重置标题
	public final void setTopBarTitle(String s) {
		// topBar exists only after initRootLayout, so calling this earlier throws a
		// NullPointerException.
		topBar.setTitle(s);
	}

	// 设置topBar是否支持返回到首部活动
	protected final void initRootLayout(View v, String title, boolean useTopbar) {
		// useTopBar also decides whether onKeyDown handles the back key, whether onStart runs
		// onResumeBattle and whether showPkTip inserts its tip view.
		useTopBar = useTopbar;
		rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundDrawable(Tool.getBackground());
		if (useTopbar) {
			// A root page with a top bar closes the pages of the stack and becomes its base. Other
			// pages are pushed on top of it.
			ActivityManager.clear();
			ActivityManager.setRoot(this);
		} else {
			ActivityManager.push(this);
		}
		// The top bar is child 0 of rootLayout. showPkTip inserts its tip at index 1, between the
		// bar and the content.
		topBar = new TopBar(this, title, useTopbar);
		rootLayout.addView(topBar);

		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Weight 1 gives the content all space left after the top bar and after any ad view that
		// onStart appends below it.
		params.weight = 1;
		// A WebView fills the area edge to edge. Any other view gets 5 dp margins on the left,
		// right and bottom.
		if (!(v instanceof WebView)) {
			params.setMargins(Tool.dipToPx(5), 0, Tool.dipToPx(5), Tool.dipToPx(5));
		}
		contentLayout.setLayoutParams(params);
		// A null view is allowed. Subclasses can fill the protected contentLayout later.
		if (v != null) {
			contentLayout.addView(v);
		}
		rootLayout.addView(contentLayout);
		setContentView(rootLayout);
	}

	/**
	 * 更新top bar的金豆显示
	 */
	public final void updateTopBarCoins() {
		// The welcome page is skipped because it may have no top bar. The shown count is the sum
		// of both balances, so a tom count of 120 and a business count of "30" display 150. A
		// business count that is not a decimal integer throws NumberFormatException.
		if (!this.getClass().equals(WelcomeActivity.class)) {
			int nTomCount = Utility.getTomCount();
			int nBusinessCount = Integer.parseInt(Utility.getBusinessCount());
			int x = nTomCount + nBusinessCount;
			topBar.setCoins(x);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window flags, the no-title feature and the orientation are set before any content view.
		// requestWindowFeature must run before setContentView, which subclasses reach through
		// initRootLayout after super.onCreate.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setWindowAnimations(1);

		//style
		if (!this.getClass().equals(WelcomeActivity.class)){
			this.setTheme(android.R.style.Theme_Black_NoTitleBar);
		}

		// Created here for every page. sendSms rebuilds it if it is ever null.
		smsController = new SmsController(this);

		// Each created page starts the shared image loader. stopImageLoader is the matching call.
		ImageLoader loader = ImageLoader.getInstance();
		if (loader != null) {
			loader.start();
		}
	}

	/**
	 * Resolved once from the concrete class through ClassInfo and cached. It serves as the page
	 * key for requests and as the last-page value recorded in onStart.
	 */
	public final String getPageKey() {
		if (pageKey == null) {
			pageKey = ClassInfo.getKey(this.getClass());
		}
		return pageKey;
	}

	/**
	 * An explicit key overrides the class-derived one for all later getPageKey calls.
	 */
	public final void setPageKey(String key) {
		pageKey = key;
	}

	/**
	 * Hook run once from onStart when resumePending is set on a page with a top bar. onStart
	 * clears the flag first, so it does not run again on the next start.
	 */
	protected void onResumeBattle() {
	}

	/**
	 * Called when a single SMS has been sent. smsKind tells whether it was a charge or a
	 * phone-binding message, and each kind is recorded as number+content. For a charge with
	 * costStatus "0" the game starts at once. For "1" the cost info is requested again to verify
	 * the charge, and verifyCount counts those checks. The initial "-1" matches neither branch.
	 */
	protected final void onSmsSent() {
		Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
		// 充值
		if (smsKind == KIND_CHARGE) {
			// Counts the charge SMS toward today's total, which checkSmsLimitAndSend compares with
			// the daily limit.
			countSmsSent();
			ClientCmdRecorderAction action = new ClientCmdRecorderAction(null,
					"c13", String.valueOf(Utility.getChargeSmsNumber()) + "+"
							+ Utility.getChargeSmsContent());
			action.setPageKey("p12");
			action.execute();
		}
		// 绑定手机号
		else if (smsKind == KIND_BIND) {
			Tool.showToast("正在验证手机号码，请稍后...");
			ClientCmdRecorderAction action = new ClientCmdRecorderAction(null,
					"c35", String.valueOf(Utility.getBindSmsNumber()) + "+"
							+ Utility.getBindSmsContent());
			action.setPageKey("p12");
			action.execute();

			// Binding records two actions: the SMS itself under c35 and an empty c32 entry, both
			// under page key p12.
			action = new ClientCmdRecorderAction(null, "c32", "");
			action.setPageKey("p12");
			action.execute();
		}
		if (costStatus.equals("0")) {
			startGame();
		} else if (costStatus.equals("1")) {
			showProgress("正在验证充值是否成功");
			verifying = true;
			verifyCount++;
			if (pkStyle.equals("PkStyleOne")) {
				// The type passed matches the one prepareStyleOneBattle ("2") and
				// prepareStyleTwoBattle ("1") used for their first cost request.
				sendChallengeSms("2");
			} else if (pkStyle.equals("PkStyleTwo")) {
				sendChallengeSms("1");
			}
		}
		// Clearing the kind means a later SMS result is not counted as a charge or a bind again.
		smsKind = -1;
	}

	/**
	 * 充值取消
	 */
	protected final void showChargeFailed() {
		// Also resets smsKind and retryCount, so the next charge attempt starts without a pending
		// kind and with a full retry budget.
		dismissAllDialogs();
		Toast.makeText(context, "充豆失败", Toast.LENGTH_SHORT).show();
		smsKind = -1;
		retryCount = 0;
	}

	@Override
	public boolean onShareFailure(UserShareRequest request) {
		return request.isWithGold();
	}

	@Override
	public boolean onShareSuccess(UserShareRequest request) {
		// The reward is added to the cached balance first. The reward display is then posted to
		// handler, which was created on the activity's thread when its fields were initialised.
		String gold = request.getGold();
		addBalance(gold);
		handler.post(new ShareRewardTask(this, gold));

		return request.isWithGold();
	}

	@Override
	public boolean onShareError(String error) {
		// Reuses onError, which dismisses dialogs and posts a toast, and returns false.
		onError(error);
		return false;
	}

	/**
	 * Adds a reward to the cached balance string. For balance "100" and tomCount "20" the stored
	 * balance becomes "120". A null or empty reward changes nothing. Non-numeric strings throw
	 * NumberFormatException, and the user info must not be null.
	 */
	public static void addBalance(String tomCount) {
		if ((tomCount != null) && (!"".equals(tomCount))) {
			int tomCountInt = Integer.parseInt((Utility.getUserInfo()).balance);
			int gotCountInt = Integer.parseInt(tomCount);

			String balanceAfterAdd = String.valueOf(tomCountInt + gotCountInt);
			(Utility.getUserInfo()).balance = balanceAfterAdd;
		}
	}

	/**
	 * 获得数据库对象
	 */
	public final DatabaseService getDatabase() {
		// Lazy singleton lookup and init. On any exception the field stays null, so the next call
		// tries again, and callers must handle a null result.
		if (database == null) {
			try {
				database = DatabaseService.SingletonHolder.getInstance();
				database.init(context);

			} catch (Exception e) {
				e.printStackTrace();
				database = null;
			}
		}

		return database;
	}

	/**
	 * Registered outside this class. releaseSensors unregisters this activity and clears the
	 * field.
	 */
	public SensorManager sensorManager;
	// 记录上一次位置
	private long lastSensorTime;
	private float lastSensorX;
	private float lastSensorY;
	private float lastSensorZ;
	// 震动类
	public Vibrator vibrator;
	// 摇一摇类
	public ShakeListener shakeDetector;

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		// Only accelerometer samples more than 100 ms apart are used. The change is the difference
		// between the sums of the three axes, and the rate is |change| / ms × 10000. A change of
		// 30 over 120 ms gives 2500, which does not trigger; a change of 31 gives about 2583,
		// which calls onShake and vibrates for 500 ms. shakeDetector and vibrator must be set
		// while the listener is registered.
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();
			long diffTime = currentTime - lastSensorTime;
			if (diffTime > 100L) {
				// The time is stored before the threshold test, so each accepted sample starts a
				// new 100 ms window whether or not it counts as a shake.
				lastSensorTime = currentTime;
				float sensorX = values[0];
				float sensorY = values[1];
				float sensorZ = values[2];

				float changeDiffAbs = sensorX + sensorY + sensorZ
						- lastSensorX - lastSensorY - lastSensorZ;
				float absSignChangeRate = Math.abs(changeDiffAbs) / diffTime
						* 10000;

				// 变化速率超过阈值视为摇一摇
				if (absSignChangeRate > 2500.0F) {
					shakeDetector.onShake();
					// 使手机发生震动,参数为震动时间
					vibrator.vibrate(500);
				}

				// 记录当前值
				lastSensorX = sensorX;
				lastSensorY = sensorY;
				lastSensorZ = sensorZ;
			}
		}
	}

	/**
	 * Activity事件
	 */
	@Override
	protected void onDestroy() {
		// The top bar and content are emptied first. rootLayout is then walked again, which clears
		// the callbacks of the now-empty bar and content containers themselves. After that the
		// current request is cancelled and the sensor listener is removed before the platform
		// teardown.
		recycleViews(topBar);
		recycleViews(contentLayout);
		recycleViews(rootLayout);
		releaseTask();
		releaseSensors();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// The task wall and welcome pages never get an ad. Other pages create one the first time
		// and only refresh it on later starts, so the view is not added twice.
		if (!this.getClass().equals(TaskWallActivity.class)&&!this.getClass().equals(WelcomeActivity.class)) {
			if (advertisement == null){
				advertisement = new Advertisement(this, false);

				if (advertisement.hasAd()) {
					// The ad is appended only when it has content. It lands after contentLayout,
					// at the bottom of the page.
					rootLayout.addView(advertisement);
				}
			} else {
				advertisement.refreshAd();
			}
		}
		// Pages without a top bar leave resumePending set.
		if (resumePending && useTopBar) {
			resumePending = false;
			onResumeBattle();
		}
		updateTopBarCoins();
		String sendData;
		// Records a page-view command for this page, using the previously visited page as its page
		// key, then stores this page as the last one. Moving from page A to page B sends B's key
		// with page key A.
		if (!this.getClass().equals(WelcomeActivity.class)
				&& !this.getClass().equals(MessageListDetailActivity.class)) {
			// Stored in currentRequest, so releaseTask or cancelling a progress dialog can cancel
			// it.
			currentRequest = new ClientCmdRecorderAction(null, getPageKey(), "");
			sendData = Utility.getLastPage();
			currentRequest.setPageKey(sendData);
			currentRequest.execute();
			Utility.setLastPage(getPageKey());
		}

		// A new connectivity receiver is registered on every start. onStop unregisters it, so only
		// one is active while the page is visible.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		netCheckReceiver = new NetCheckReceiver(this);
		this.registerReceiver(netCheckReceiver, intentFilter);
		super.onStart();
	}

	private NetCheckReceiver netCheckReceiver;

	@Override
	protected void onStop() {
		// The null check covers an onStop with no registered receiver. Clearing the field keeps a
		// second stop from unregistering twice.
		if (netCheckReceiver != null) {
			this.unregisterReceiver(netCheckReceiver);
			netCheckReceiver = null;
		}
		super.onStop();
	}

	@Override
	public void onLowMemory() {
		CSLog.warn(getClass(), "onLowMemory", "----System.gc()");
		System.gc();
		super.onLowMemory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CSLog.info(ActivityController.class, "onActivityResult " + requestCode
				+ "  " + resultCode);
		// Request 0x11 goes to the share dialog only on RESULT_OK. Requests 0xB5 to 0xB7 go to the
		// user picture view, and a null result intent sets userPicOpen. In both cases a "parent"
		// extra of "finished" is put on the result intent before or after forwarding.
		switch (requestCode) {
		case 0x11:
			if (resultCode == Activity.RESULT_OK && dialogShare != null) {
				this.dialogShare.handleActivityResult(requestCode, resultCode, data);
				data.putExtra("parent", "finished");
			}
			break;
		case 0xB5:
		case 0xB6:
		case 0xB7:
			if (userPicView != null) {
				if (data != null) {
					data.putExtra("parent", "finished");
				} else {
					userPicOpen = true;
				}
				this.userPicView.onActivityResult(requestCode, resultCode, data);
			}
			break;
		default:
			break;
		}
	}

	// 回收sensor
	public final void releaseSensors() {
		// Unregisters before dropping the manager. A second call finds all fields null and does
		// nothing more.
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
		if (vibrator != null) {
			vibrator = null;
		}
		this.shakeDetector = null;
	}

	/**
	 * Queue of notices filled by onNoticeLoaded and consumed from the head by showNextNotice.
	 */
	private ArrayList messageList = new ArrayList();
	/**
	 * Refers to this activity. It is used as the Context for toasts and the database.
	 */
	public Context context = this;
	public Handler handler = new Handler();
	public boolean resumePending = false;

	/**
	 * Values stored in smsKind to mark what the pending SMS is for. -1 means no SMS is pending.
	 */
	static int KIND_CHARGE = 0;
	static int KIND_BIND = 1;
	/**
	 * Paging state for the friend list. previousPage is the last page loaded successfully, and
	 * maxPages comes from the response total, with -1 meaning unknown.
	 */
	private int previousPage = 1;
	private int currentPage = 1;
	private int maxPages = -1;
	String nextPageToken = null;
	/**
	 * allUsers holds the last loaded page. pageUsers is up to 8 random picks from it, and
	 * challengeUsers is up to 3 of those picks, marked as selected.
	 */
	private ArrayList allUsers = null;
	ArrayList pageUsers = null;
	private ArrayList challengeUsers = null;
	public SmsController smsController = null;
	DatabaseService database = null;
	ServiceReceiver serviceReceiver = null;
	/**
	 * Counts backgrounds detached by recycleViews. Only incremented.
	 */
	private int recycledCount = 0;

	private LinearLayout rootLayout;
	private TopBar topBar;
	private PKTip pkTip;
	private String pageKey;
	protected LinearLayout contentLayout;
	protected Advertisement advertisement;
	private boolean useTopBar = false;
	private boolean tipShown = false;

	PaymentCallback payment;
	ChargingRemind chargingRemind;
	TomPaymentInfo paymentInfo;
	public UserPicView userPicView;
	DialogShare dialogShare;

	/**
	 * State of the challenge dialog currently shown. startGame reads it when no pendingBattle is
	 * set.
	 */
	private String challengeInfo;
	private String battleId;
	ArrayList styleTwoUsers;
	private ArrayList styleOneItems;
	ChallengeLetterDialogViewStyleTwo challengeDialog;
	String currentBeans;
	String costBeans;
	String pkStyle;
	ArrayList sentSmsContents;

	// 用于发送短信
	String costStatus = "-1";
	String smsCount = "-1";
	/**
	 * Set by the prepare...Battle methods. startGame then hands off to this callback instead of
	 * sending its own join or challenge request.
	 */
	private BattleCallback pendingBattle = null;

	// 用户验证Sms是不是真的发送成功
	int verifyCount = 0;
	boolean verifying = false;
	int smsKind = -1;
	/**
	 * Installed on smsController by every sendSms call, so SMS results always reach
	 * SmsResultHandler for this activity.
	 */
	private ServiceCallback smsListener = new SmsResultHandler(this);
	int retryCount = 0;
	DialogInterface.OnKeyListener backKeyListener = new BackKeyListener(this);
	Callback chargingRemindCallback = new ChargingRemindCallback(this);

	/**
	 * Builds the count sent with a cost-info request. Style one sends the cost of the first battle
	 * item. Style two sends how many users are selected, so two of three ticked gives "2". Any
	 * other style, or an empty list, sends "0".
	 */
	private void sendChallengeSms(String type) {
		String n = "0";
		if (pkStyle.equals("PkStyleOne")) {
			if ((styleOneItems != null) && (styleOneItems.size() != 0)) {
				n = String.valueOf(((BattleItem) styleOneItems.get(0)).cost);
			} else {
				n = "0";
			}
		} else if (pkStyle.equals("PkStyleTwo")) {
			if ((styleTwoUsers != null) && (styleTwoUsers.size() != 0)) {
				int count = 0;
				for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) styleTwoUsers) {
					if (user.selected) {
						count++;
					}
				}
				n = String.valueOf(count);
			} else {
				n = "0";
			}
		}
		showInfo(type, n);
	}

	/**
	 * Sends a cost-info request with this activity as callback. The answer arrives in
	 * onGameListLoaded, or in onGameListRefreshed on failure.
	 */
	private void showInfo(String type, String n) {
		CmdCostInfoAction action = new CmdCostInfoAction(this, type, n);
		action.setPageKey(this.getPageKey());
		action.execute();
	}

	public final void prepareStyleOneBattle(BattleCallback battle, String battlId) {
		// The prepare methods pass the battle id where sendChallengeSms passes a cost or a count.
		pendingBattle = battle;
		pkStyle = "PkStyleOne";
		showInfo("2", battlId);
		// The progress box is shown after the request starts. showProgress dismisses any open
		// dialog first.
		showProgress("正在获取账户信息");
	}

	public final void prepareStyleTwoBattle(BattleCallback battle, String battlId) {
		this.pendingBattle = battle;
		pkStyle = "PkStyleTwo";
		this.showInfo("1", battlId);
		showProgress("正在获取账户信息");
	}

	/**
	 * With a pendingBattle, the battle is delegated to it: takeBattle for style one, startBattle
	 * for style two. The callback is used once and cleared. Without one, the request is built from
	 * the dialog state.
	 */
	private void startGame() {
		if (pendingBattle != null) { // 后台线上战书启动游戏
			showProgress("正在启动游戏..");
			// 应战
			if (this.pkStyle.equals("PkStyleOne")) {
				pendingBattle.takeBattle();
			}
			// 下战书
			else if (pkStyle.equals("PkStyleTwo")) {
				pendingBattle.startBattle();
			}
			// 其他启动失败
			else {
				dismissAllDialogs();
				Toast.makeText(context, "游戏启动失败", Toast.LENGTH_LONG).show();
			}
			pendingBattle = null;
		}

		else {
			showProgress("正在启动游戏..");

			// 应战
			if (this.pkStyle.equals("PkStyleOne")) {
				// An empty item list sends no join request, and the progress dialog stays open.
				if (styleOneItems != null && !styleOneItems.isEmpty()) {
					String vsUid = ((BattleItem) styleOneItems.get(0)).bid;
					String vsName = ((BattleItem) styleOneItems.get(0)).bbid;
					String uid = this.battleId;
					BattleJoinRequest request = new BattleJoinRequest(this,
							vsUid, vsName, getPageKey());
					request.execute();
				}
			}
			// 下战书
			else if (pkStyle.equals("PkStyleTwo")) {
				// Selected user ids are joined with commas, so ids a, b and c give "a,b,c". An
				// empty selection sends null. challengeDialog must have been set by a
				// showStyleTwoChallenge method.
				ArrayList challengingUsers = getSelectedUsers();
				String uids = null;
				if ((challengingUsers == null)
						|| (challengingUsers.size() == 0)) {
					uids = null;
				} else {
					int count = challengingUsers.size();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < count; i++) {
						String uid = ((DownloadTaskInfo) challengingUsers
								.get(i)).id;
						if (uid != null) {
							sb.append(uid);
							if (i < count - 1) {
								sb.append(",");
							}
						}
					}
					uids = sb.toString();
				}
				this.startBattle(uids, this.challengeDialog.getMessage(), challengeInfo);
			}
			// 其他启动失败
			else {
				dismissAllDialogs();
				Toast.makeText(context, "游戏启动失败", Toast.LENGTH_LONG).show();
			}
		}
		// Clearing the style stops later callbacks from reusing the finished battle's type.
		pkStyle = "";
	}

	/**
	 * 用于更新用户接口
	 */
	private static ArrayList pickRandom(ArrayList users, int n) {
		ArrayList result = new ArrayList(n);
		if ((users == null) || (users.size() == 0)) {
			return result;
		}
		if (users.size() <= n) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) users) {
				result.add(user);
			}
		} else {
			int[] r = null;
			if ((users != null) && (n > 0)) {
				r = c.a(users.size(), n);
			} else {
				r = null;
			}
			if (r != null) {
				for (int i : r) {
					if (i < 0) {
						continue;
					}
					result.add(users.get(i));
				}
			}
		}
		return result;
	}

	/**
	 * From 20 loaded users, 8 are shown and 3 of those start selected. With 2 users, both are
	 * shown and both are selected. Every flag in allUsers is cleared first, so users picked
	 * earlier do not stay selected.
	 */
	private void updateUserPages() {
		pageUsers = pickRandom(allUsers, 8);
		if ((this.allUsers != null) && (!this.allUsers.isEmpty())) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) this.allUsers) {
				user.selected = false;
			}
		}
		challengeUsers = pickRandom(this.pageUsers, 3);
		if ((challengeUsers != null) && (!challengeUsers.isEmpty())) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) challengeUsers) {
				if (user != null) {
					user.selected = true;
				}
			}
		}
		// Posted to the UI thread because this runs from request callbacks as well as from
		// loadNextPage.
		runOnUiThread(new UserListRefreshTask(this));
	}

	protected boolean userPicOpen = false;

	public final void loadNextPage() {
		if (maxPages > 1) {
			// Pages cycle 1..maxPages, then wrap. With maxPages 5, a previous page of 5 gives 1 and
			// a previous page of 1 gives 2. When maxPages is -1 (unknown or after an error), 0 or
			// 1, page 1 is used.
			currentPage = previousPage % maxPages + 1;
		} else {
			currentPage = 1;
		}

		CSLog.debug(ActivityController.class, "sendGetUserListMsg",
				"mMaxUserPages:" + maxPages + "|mCurrentPage:" + currentPage
						+ "|DEFAULT_GET_USERS_NUM:" + 8);
		// With exactly one page there is nothing more to fetch, so the loaded users are resampled
		// locally without a request.
		if (maxPages == 1) {
			updateUserPages();
		}

		else {
			FriendListRequest request = null;
			showProgress("正在加载...");
			// Asks for 8 users of currentPage. The result arrives in onUserListLoaded, which
			// commits previousPage only on success.
			request = new FriendListRequest(this, "0", Utility.getUid(),
					currentPage, 8, true);
			request.setPageKey(this.getPageKey());
			request.execute();
		}
	}

	/**
	 * Created once per activity. showChargingRemind attaches each one only when its option flag or
	 * item code is present.
	 */
	private View.OnClickListener optionOneListener = new OptionOneClickListener(this);
	private View.OnClickListener optionTwoListener = new OptionTwoClickListener(this);
	private View.OnClickListener optionThreeListener = new OptionThreeClickListener(this);
	private View.OnClickListener option48Listener = new Option48ClickListener(this);
	private View.OnClickListener option49Listener = new Option49ClickListener(this);
	private View.OnClickListener option51Listener = new Option49ClickListener(this);
	private AdapterView.OnItemClickListener hotGameClickListener = new HotGameClickListener(this);
	ServiceCallback serviceCallback = new SmsResultHandler(this);

	/**
	 * Fills the fields for dialog 3, the custom-view dialog. The cancel listener is cleared and
	 * the dialog is always cancelable. Unlike showAlert, it does not dismiss other dialogs first.
	 */
	private void showDialogView(String title, View view, String confirmText,
			View.OnClickListener confirmListener, String cancelText,
			View.OnClickListener cancelListener,
			DialogInterface.OnKeyListener keyListener) {
		dialogTitle = title;
		dialogView = view;
		positiveListener = confirmListener;
		dialogCancelListener = null;
		dialogCancelable = true;
		positiveText = confirmText;
		negativeListener = cancelListener;
		negativeText = cancelText;
		dialogKeyListener = keyListener;
		dialogId = 3;
		showDialog(3);
	}

	/**
	 * Fills the fields for dialog 1, the text alert. A null confirm text falls back to the default
	 * label. Because dialog 1 stays cached, onPrepareDialog copies these fields onto the existing
	 * instance.
	 */
	private void showAlert(String title, String message, String confirmText,
			View.OnClickListener confirmListener, String cancelText,
			View.OnClickListener cancelListener, boolean isCancelable) {
		dismissAllDialogs();

		String confirmButtonText;
		dialogTitle = title;
		dialogContent = message;
		positiveListener = confirmListener;
		negativeListener = cancelListener;
		dialogCancelListener = null;
		dialogCancelable = isCancelable;
		if (confirmText == null) {
			confirmButtonText = "确定";
		} else {
			confirmButtonText = confirmText;
		}
		positiveText = confirmButtonText;
		negativeText = cancelText;
		dialogId = 1;
		showDialog(1);
	}

	/**
	 * Always cancelable.
	 */
	public final void showConfirm(String title, String message,
			String confirmButtonText, View.OnClickListener confirmListener,
			String cancelText, View.OnClickListener cancelListener) {
		showAlert(title, message, confirmButtonText, confirmListener,
				cancelText, cancelListener, true);
	}

	private String progressMessage;
	private ProgressDialog progressDialog;
	private String dialogTitle;
	private String dialogContent;
	private String positiveText;
	private String negativeText;
	private View dialogView;
	private View.OnClickListener positiveListener, negativeListener;
	private DialogInterface.OnCancelListener progressCancelListener,
			dialogCancelListener;
	/**
	 * Package-visible so clearDialogKeyListener can reset it. Only onPrepareDialog applies it, for
	 * dialog 3.
	 */
	DialogInterface.OnKeyListener dialogKeyListener;
	/**
	 * The id of the managed dialog now shown, or -1. onKeyDown sets it to 0 for the exit
	 * confirmation.
	 */
	private int dialogId = -1;
	private boolean dialogCancelable = true;

	/**
	 * Replaces any dialog with a progress box. A null message uses the default loading text.
	 * Cancelling the box cancels currentRequest. The key listener consumes the search key so it
	 * cannot act while the box is up.
	 */
	public final void showProgress(String message) {
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				releaseTask();
			}
		};
		dismissAllDialogs();
		if (message == null) {
			progressMessage = "正在加载...";
		} else {
			progressMessage = message;
		}
		progressCancelListener = cancelListener;
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setMessage(progressMessage);
		progressDialog.setOnCancelListener(progressCancelListener);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		progressDialog.show();
	}

	/**
	 * Only the request stored in currentRequest is cancelled. Requests executed without being
	 * stored there are not affected.
	 */
	public final void releaseTask() {
		if (currentRequest != null) {
			currentRequest.cancel();
			currentRequest = null;
		}
	}

	public BaseRequest currentRequest;

	/**
	 * Builds each managed dialog the first time its id is shown. Id 0 is the exit confirmation, 1
	 * the text alert, 3 the custom view, 8 the single-SMS charge notice and 6, 9 and 10 simple
	 * prompts. Ids 1 and 3 read the fields filled by showAlert and showDialogView.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		PkDialog builder = new PkDialog(
				this);
		switch (id) {
		case 0:
			builder.setTitle("退出");
			builder.setMessage("您要确定退出竞技场？");
			builder.setPositiveButton("确定", new ExitConfirmListener(this));
			builder.setNegativeButton("取消", new ConfirmCancelListener(this));
			builder.setCancelable(false);

			break;
		case 1:
			builder.setTitle(this.dialogTitle);
			builder.setMessage(this.dialogContent);
			if (dialogCancelListener != null) {
				builder.setOnCancelListener(this.dialogCancelListener);
			}
			builder.setCancelable(this.dialogCancelable);
			if (negativeListener != null) {
				builder.setNegativeButton(this.negativeText, this.negativeListener);
			}
			if (positiveListener != null) {
				builder.setPositiveButton(this.positiveText, this.positiveListener);
			}
			break;
		case 3:
			builder.setTitle(this.dialogTitle);
			// A view can have only one parent. The previous parent, which must be a LinearLayout
			// or the cast fails, is emptied before the view is attached here.
			if ((LinearLayout) dialogView.getParent() != null) {
				((LinearLayout) dialogView.getParent()).removeAllViews();
			}
			builder.setView(this.dialogView);
			if (negativeListener != null) {
				builder.setNegativeButton(this.negativeText, this.negativeListener);
			}
			if (positiveListener != null) {
				builder.setPositiveButton(this.positiveText, this.positiveListener);
			}
			if (dialogCancelListener != null) {
				builder.setOnCancelListener(this.dialogCancelListener);
			}
			builder.setCancelable(this.dialogCancelable);
			break;
		case 6:
			builder.setTitle(this.dialogTitle);
			builder.setPositiveButton("确定", this.positiveListener);
			builder.setNegativeButton("取消", new ConfirmCancelListener(this));
			break;
		case 8:
			builder.setTitle("充值游戏");
			// When a service name is configured, it replaces the fixed service phrase in the
			// notice. Otherwise the fixed text is used.
			builder
					.setMessage(((Utility.getServiceName() != null) && (!Utility.getServiceName()
							.equals(""))) ? "您将选择示例科技提供的个性空间业务，点击继续发送1条短信，资费两元，返回则不扣费。\n(不含基本通讯费)\n客服详询：01000000000"
							.replaceAll("个性空间", Utility.getServiceName())
							: "您将选择示例科技提供的个性空间业务，点击继续发送1条短信，资费两元，返回则不扣费。\n(不含基本通讯费)\n客服详询：01000000000");

			builder.setPositiveButton("继续", this.positiveListener);
			break;
		case 9:
			builder.setTitle("任务充豆");
			builder.setView(null);
			builder.setPositiveButton("继续", this.positiveListener);
			break;
		case 10:
			builder.setTitle(this.dialogTitle);
			builder.setMessage(null);
			builder.setPositiveButton("继续", this.positiveListener);
			break;
		default:
			// Unknown ids go to the platform, which returns null.
			return super.onCreateDialog(id);
		}
		return builder;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			((PkDialog) dialog).setTitle(this.dialogTitle);
			((PkDialog) dialog).setMessage(this.dialogContent);
			if (dialogCancelListener != null) {
				((PkDialog) dialog).setOnCancelListener(this.dialogCancelListener);
			}
			dialog.setCancelable(this.dialogCancelable);
			if (negativeListener != null) {
				((PkDialog) dialog).setNegativeButton(this.negativeText, this.negativeListener);
			}
			if (positiveListener != null) {
				((PkDialog) dialog).setPositiveButton(this.positiveText,this.positiveListener);
			}
			break;
		case 3:
			((PkDialog) dialog).setTitle(this.dialogTitle);
			((PkDialog) dialog).setView(this.dialogView);
			if (dialogCancelListener != null) {
				((PkDialog) dialog).setOnCancelListener(this.dialogCancelListener);
			}
			dialog.setCancelable(this.dialogCancelable);
			if (negativeListener != null) {
				((PkDialog) dialog).setNegativeButton(this.negativeText, this.negativeListener);
			}
			if (positiveListener != null) {
				((PkDialog) dialog).setPositiveButton(this.positiveText,
								this.positiveListener);
			}
			if (this.dialogKeyListener != null) {
				((PkDialog) dialog).setOnKeyListener(this.dialogKeyListener);
			}
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	// 解除背景回调并移除子视图
	private void recycleViews(View view) {
		if (view == null) {
			return;
		}

		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
			recycledCount++;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				recycleViews(((ViewGroup) view).getChildAt(i));
			}
			try {
				((ViewGroup) view).removeAllViews();
			} catch (UnsupportedOperationException e) {
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press first closes open dialogs.
		dismissAllDialogs();
		// On pages with a top bar, back on the second-tab page asks to exit through dialog 0, and
		// back on any other page switches to the second tab. The key is consumed either way.
		// Classes are compared by simple name.
		if (useTopBar && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (this.getClass().getSimpleName()
					.equals(topBar.getSecondTabClass().getSimpleName())) {
				dialogId = 0;
				showDialog(0);
			} else {
				topBar.openSecondTab();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 记录今天已发送的短信条数
	private static void countSmsSent() {
		int count = Integer.parseInt(Utility.getTodaySmsCount()) + 1;
		Utility.setTodaySmsCount(String.valueOf(count));
		CSLog.info(ActivityController.class, "今天已经成功发送了" + count + "条短信");
	}

	private void updateBalanceOnUi() {
		runOnUiThread(new BalanceRefreshTask(this));
	}

	// 多条充值短信时，全部发送完毕后再继续，否则请求下一条
	static void handleChargeSmsSent(ActivityController controller, int sentCount) {
		countSmsSent();
		if (controller.sentSmsContents != null) {
			if (controller.sentSmsContents.size() >= sentCount) {
				Toast.makeText(controller.context, "短信发送成功", Toast.LENGTH_SHORT).show();
				String record = "";
				for (int i = 0; i < Integer.parseInt(controller.smsCount); i++) {
					if (record.equals("")) {
						record = record + Utility.getChargeSmsNumber() + "+"
								+ (String) controller.sentSmsContents.get(i);
					} else {
						record = record + "," + Utility.getChargeSmsNumber() + "+"
								+ (String) controller.sentSmsContents.get(i);
					}
				}
				ClientCmdRecorderAction action = new ClientCmdRecorderAction(null, "c13", record);
				action.setPageKey("p12");
				action.execute();
				if (controller.costStatus.equals("0")) {
					controller.startGame();
				} else if (controller.costStatus.equals("1")) {
					controller.showProgress("正在验证充值是否成功");
					controller.verifying = true;
					controller.verifyCount++;
					if (controller.pkStyle.equals("PkStyleOne")) {
						controller.sendChallengeSms("2");
					} else if (controller.pkStyle.equals("PkStyleTwo")) {
						controller.sendChallengeSms("1");
					}
				}
				controller.smsKind = -1;
				controller.retryCount = 0;
				controller.sentSmsContents = null;
				return;
			}
			SmsChargeRequest request = new SmsChargeRequest(controller);
			request.setPageKey(controller.getPageKey());
			request.execute();
		}
	}

	/**
	 * Package-level static bridges like this one let the helper listener classes reach private
	 * members of a controller.
	 */
	static void sendChallengeSmsFor(ActivityController controller, String type) {
		controller.sendChallengeSms(type);
	}

	// 最多重发三次最后一条充值短信
	static void retryChargeSms(ActivityController controller) {
		if (controller.retryCount < 3) {
			controller.sendSms(Utility.getChargeSmsNumber(),
					(String) controller.sentSmsContents.get(controller.sentSmsContents.size() - 1), true, null);
			controller.retryCount++;
		} else {
			controller.runOnUiThread(new SmsRetryFailedTask(controller));
			controller.smsKind = -1;
			controller.retryCount = 0;
			controller.sentSmsContents = null;
		}
	}

	static void clearDialogKeyListener(ActivityController controller) {
		controller.dialogKeyListener = null;
	}

	static void startGameFor(ActivityController controller) {
		controller.startGame();
	}

	/**
	 * getDatabase already catches its own failures. This catch covers anything else and leaves the
	 * field null.
	 */
	static void openDatabase(ActivityController controller) {
		try {
			controller.database = controller.getDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			controller.database = null;
		}
	}

	static ArrayList selectedUsersOf(ActivityController controller) {
		return controller.getSelectedUsers();
	}

	static void stopImageLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader != null) {
			loader.stop();
		}
	}

	/**
	 * When the device cannot send SMS, a notice runs on the UI thread and nothing is sent.
	 * Otherwise the SMS content is requested, onSmsInfoReady sends it, and smsKind marks the
	 * pending SMS as a charge.
	 */
	private void trySendSms() {
		if (!Tool.canSendSms()) {
			runOnUiThread(new SmsUnavailableTask(this));
		} else {
			Integer.parseInt(smsCount);
			showProgress("正在发送..");
			SmsChargeRequest request = new SmsChargeRequest(this);
			request.setPageKey(getPageKey());
			request.execute();
			smsKind = KIND_CHARGE;
		}
	}

	/**
	 * Returns a new list on every call. It is empty when no style-two users exist or none is
	 * selected.
	 */
	private ArrayList getSelectedUsers() {
		ArrayList selected = new ArrayList();
		if (styleTwoUsers != null && styleTwoUsers.size() != 0) {
			for (DownloadTaskInfo user : (ArrayList<DownloadTaskInfo>) styleTwoUsers) {
				if (user.selected) {
					selected.add(user);
				}
			}
		}
		return selected;
	}

	/**
	 * The total shown is smsCount times the unit price, so 3 messages at a price of 2 show 6. The
	 * service name replaces the fixed phrase when one is configured.
	 */
	public final void showMultiChargeConfirm(View.OnClickListener confirmListener,
			View.OnClickListener cancelListener) {
		String message = "您将选择示例科技提供的个性空间业务，点击继续发送"
				+ smsCount + "条短信，资费"
				+ (Integer.parseInt(smsCount) * Integer.parseInt(Utility.getSmsPrice()))
				+ "元，返回则不扣费。\n(不含基本通讯费)\n客服详询：01000000000";
		showConfirm("充值游戏",
				Utility.getServiceName() != null && !Utility.getServiceName().equals("")
						? message.replaceAll("个性空间", Utility.getServiceName())
						: message, "继续", confirmListener, "返回", cancelListener);
	}

	/**
	 * Battle type 1 marks a joined battle. The accept cost is taken from the cached balance, so
	 * 100 with a cost of 10 becomes "90". Any exception here is printed and swallowed.
	 */
	@Override
	public void onBattleJoinSuccess(BattleJoinResponse response) {
		try {
			dismissAllDialogs();
			Utility.setBattleKey(response.getBattleKey());
			Utility.setBattleType(1);
			// The accept cost is deducted from the local balance to match the server, and the
			// top bar is refreshed on the UI thread.
			int balance = Integer.valueOf(Utility.getUserInfo().balance);
			int cost = Integer.valueOf(Utility.getAcceptCost());
			Utility.getUserInfo().balance = String.valueOf(balance - cost);
			updateBalanceOnUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Battle type 2 marks a challenge the user started. Unlike the join path, a non-numeric
	 * balance or cost throws out of this callback.
	 */
	@Override
	public void onChallengeSuccess(ChallengeResponse response) {
		dismissAllDialogs();
		Utility.setBattleKey(response.getBattleKey());
		Utility.setBattleType(2);
		int balance = Integer.valueOf(Utility.getUserInfo().balance);
		int cost = Integer.valueOf(Utility.getChallengeCost());
		Utility.getUserInfo().balance = String.valueOf(balance - cost);
		updateBalanceOnUi();
	}

	@Override
	public void onNoticeFailed(Response response) {
	}

	/**
	 * On success, previousPage advances to the page just requested and a non-negative total
	 * replaces maxPages. An empty user list returns early, keeping the old users without a
	 * refresh. An exception still falls through to updateUserPages with whatever allUsers holds.
	 */
	@Override
	public void onUserListLoaded(UserListRequest response) {
		dismissAllDialogs();
		if (response != null) {
			try {
				previousPage = currentPage;
				nextPageToken = response.getTalk();
				int pages = response.getTotalCount();
				if (pages >= 0) {
					maxPages = pages;
				}
				ArrayList users = response.getUsers();
				if (users == null || users.isEmpty()) {
					return;
				}
				allUsers = users;
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateUserPages();
		}
	}

	@Override
	public void onRequestError(ErrorResponse response) {
		// The toast runs on the UI thread because this callback may arrive on another thread.
		String message = response.message;
		runOnUiThread(new ErrorToastTask(message));
		dismissAllDialogs();
	}

	/**
	 * Handles the cost-info answer. It stores costStatus, the bean balance and smsCount, and when
	 * smsCount is above 1 it starts a new list of sent contents. It picks the accept or challenge
	 * cost by pkStyle, collects the distinct item codes, turns code-47 records into hot-game
	 * entries and shows the charge reminder on the UI thread. With a pkStyle matching neither
	 * style, costBeans keeps its earlier value and must already be numeric.
	 */
	@Override
	public final void onGameListLoaded(CmdCostInfoMessage message) {
		CSLog.info(ActivityController.class, "onGetCostInfoSuccess:onGetCostInfoSuccess");
		costStatus = message.getIsOk();
		currentBeans = message.getUgold();
		smsCount = message.getSms();
		if (Integer.parseInt(smsCount) > 1) {
			sentSmsContents = new ArrayList();
		}
		if (Utility.getUserInfo() != null) {
			// The server's balance replaces the cached one, so later local deductions start from
			// it.
			Utility.getUserInfo().balance = currentBeans;
		}
		if (pkStyle.equals("PkStyleOne")) {
			costBeans = Utility.getAcceptCost();
		} else if (pkStyle.equals("PkStyleTwo")) {
			costBeans = Utility.getChallengeCost();
		}
		int balance = Integer.valueOf(currentBeans);
		int cost = Integer.valueOf(costBeans);
		ArrayList codes = new ArrayList();
		ArrayList hotGames = new ArrayList();
		ArrayList costItems = message.getUiItems();
		for (ChargeRecord record : (ArrayList<ChargeRecord>) costItems) {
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
					String extra = record.mid;
					HotGameInfo.warmUp();
					info.setDescription(record.mc);
					hotGames.add(info);
				}
			}
		}
		String optionOne = message.getNote();
		String optionTwo = message.getOther();
		String optionThree = message.getAlipay();
		CSLog.info(ActivityController.class, "当前tom豆：" + currentBeans);
		CSLog.info(ActivityController.class, "isOk：" + costStatus);
		CSLog.info(ActivityController.class, "SMS：" + smsCount);
		runOnUiThread(new ChargingRemindTask(this, balance, cost, costItems, optionOne, optionTwo,
				optionThree, codes, hotGames));
	}

	@Override
	public void onError(String message) {
		dismissAllDialogs();
		// Posted through handler rather than runOnUiThread. Both run the toast on the activity's
		// thread.
		handler.post(new ErrorToastTask(message));
	}

	/**
	 * removeDialog discards the cached dialog 3, so onCreateDialog rebuilds it around the new view
	 * instead of only updating the old instance.
	 */
	public final void showView(String title, View view, String confirmText,
			View.OnClickListener confirmListener) {
		removeDialog(3);
		showDialogView(title, view, confirmText, confirmListener, null, null, null);
	}

	public final void showViewWithKey(String title, View view, String confirmText,
			View.OnClickListener confirmListener, DialogInterface.OnKeyListener keyListener) {
		removeDialog(3);
		showDialogView(title, view, confirmText, confirmListener, null, null, keyListener);
	}

	public final void showViewWithCancel(String title, View view, String confirmText,
			View.OnClickListener confirmListener, String cancelText,
			View.OnClickListener cancelListener) {
		removeDialog(3);
		showDialogView(title, view, confirmText, confirmListener, cancelText, cancelListener, null);
	}

	/**
	 * Records a command under the fixed page key p12 and stores it as currentRequest so it can be
	 * cancelled.
	 */
	public final void sendUserAction(String cmd, String param, String extra) {
		ClientCmdRecorderAction request = new ClientCmdRecorderAction(null, cmd, param);
		request.setPageKey("p12");
		currentRequest = request;
		currentRequest.execute();
	}

	/**
	 * Each option flag is on only when it equals "1". Items 48, 49 and 51 and the hot-game grid
	 * get listeners only when their code appears in codes. The reminder opens as dialog 3 with no
	 * buttons, and its callback is attached after it is shown.
	 */
	public final void showChargingRemind(String balance, String cost, ArrayList costItems,
			String optionOneFlag, String optionTwoFlag, String optionThreeFlag,
			ArrayList codes, ArrayList hotGames) {
		ConfirmCancelListener listener = new ConfirmCancelListener(this);
		boolean optionOne;
		if (optionOneFlag.equals("1")) {
			optionOne = true;
		} else {
			optionOne = false;
		}
		boolean optionTwo;
		if (optionTwoFlag.equals("1")) {
			optionTwo = true;
		} else {
			optionTwo = false;
		}
		boolean optionThree;
		if (optionThreeFlag.equals("1")) {
			optionThree = true;
		} else {
			optionThree = false;
		}
		chargingRemind = new ChargingRemind(this, listener, codes, costItems, optionOne,
				optionTwo, optionThree);
		chargingRemind.showChargeHint(balance, cost);
		if (optionOne) {
			chargingRemind.setSmsClickListener(optionOneListener);
		}
		if (optionTwo) {
			chargingRemind.setCardClickListener(optionTwoListener);
		}
		if (optionThree) {
			chargingRemind.setAlipayClickListener(optionThreeListener);
		}
		if (Tool.containsCode(codes, "48")) {
			chargingRemind.setItem48ClickListener(option48Listener);
		}
		if (Tool.containsCode(codes, "49")) {
			chargingRemind.setItem49ClickListener(option49Listener);
		}
		if (Tool.containsCode(codes, "51")) {
			chargingRemind.setItem51ClickListener(option51Listener);
		}
		if (hotGames != null && !hotGames.isEmpty()) {
			GameListAdapter adapter = new GameListAdapter(this, hotGames);
			adapter.enableLocalIcon();
			chargingRemind.setGridAdapter(adapter);
		}
		if (Tool.containsCode(codes, "47")) {
			chargingRemind.setGridItemClickListener(hotGameClickListener);
		}
		showView("扣豆提醒", chargingRemind, null, null);
		chargingRemind.setAdListener(chargingRemindCallback);
	}

	public final void sendSms(String number, String content, boolean direct,
			SmsCallback callback) {
		// Rebuilt if missing. The result listener is set again on every call before sending.
		if (smsController == null) {
			smsController = new SmsController(this);
		}
		smsController.setListener(smsListener);
		// A direct send reports through smsListener. Otherwise the given callback is passed to the
		// controller along with the message.
		if (direct) {
			smsController.sendSms(number, content);
		} else {
			smsController.sendSmsWithCallback(number, content, callback);
		}
	}

	@Override
	public void onUserListError(String message, boolean showToast) {
		onError(message);
		// Marks the page count as unknown, so the next loadNextPage asks for page 1.
		maxPages = -1;
	}

	/**
	 * Shows the first battle item in the challenge letter. With an empty list the letter has no
	 * item, and startGame later sends no join request.
	 */
	public final void showStyleOneChallenge(ArrayList items, String id) {
		styleOneItems = items;
		battleId = id;
		pkStyle = "PkStyleOne";
		ChallengeLetterDialogViewStyleOne letterView = new ChallengeLetterDialogViewStyleOne(this);
		if (styleOneItems.size() > 0) {
			letterView.setBattleItem((BattleItem) styleOneItems.get(0));
		}
		dismissAllDialogs();
		showView("战书", letterView, "马上应战", new AcceptBattleClickListener(this));
	}

	/**
	 * Same as showStyleTwoChallenge, but also fills in the challenge message that startGame passes
	 * to startBattle.
	 */
	public final void showStyleTwoChallengeWithMessage(ArrayList users, String info,
			String message) {
		pkStyle = "PkStyleTwo";
		styleTwoUsers = users;
		challengeInfo = info;
		challengeDialog = new ChallengeLetterDialogViewStyleTwo(this);
		challengeDialog.setUsers(users);
		challengeDialog.setMessage(message);
		dismissAllDialogs();
		showView("下战书", challengeDialog, "立即挑战", new ChallengeClickListener(this));
	}

	public final void showBindConfirm(View.OnClickListener confirmListener,
			View.OnClickListener cancelListener) {
		showConfirm("绑定手机号",
				"发送短信1条，绑定您的手机号，以便及时领取奖品，需基本通讯费0.15元。\n客服咨询：01000000000",
				"继续", confirmListener, "返回", cancelListener);
	}

	@Override
	public void onBattleJoinFailed(BattleJoinResponse response) {
		// The failure display runs on the UI thread.
		runOnUiThread(new BattleJoinFailedTask(this, response));
		dismissAllDialogs();
	}

	@Override
	public void onChallengeFailed(ChallengeResponse response) {
		String message = response.msgInfo;
		runOnUiThread(new ErrorToastTask(message));
		dismissAllDialogs();
	}

	/**
	 * Replaces the whole queue with the new notices, then posts the task that shows them. A null
	 * response leaves the old queue.
	 */
	@Override
	public void onNoticeLoaded(Response response) {
		if (response != null) {
			messageList = response.getMessages();
			CSLog.verbose(TaskWallActivity.class, "mTopBody size = " + messageList.size());
			handler.post(new NoticeShowTask(this));
		}
	}

	@Override
	public void onUserListFailed(UserListRequest response) {
		dismissAllDialogs();
		// Like onUserListError but without a toast. The page count is reset to unknown.
		maxPages = -1;
	}

	@Override
	public final void onGameListRefreshed(CmdCostInfoMessage message) {
		String errorMessage = message.msgInfo;
		runOnUiThread(new ErrorToastTask(errorMessage));
		dismissAllDialogs();
	}

	/**
	 * Sends the challenge request. Its result arrives in onChallengeSuccess or onChallengeFailed.
	 */
	public final void startBattle(String vsUids, String message, String from) {
		CSLog.info(ActivityController.class, "SetStartBattleInfo | vsuids" + vsUids + "| from:" + from);
		new ChallengeRequest(this, vsUids, message, from).execute();
	}

	/**
	 * Stores the users and info that startGame reads, then opens the letter as dialog 3.
	 */
	public final void showStyleTwoChallenge(ArrayList users, String info) {
		pkStyle = "PkStyleTwo";
		styleTwoUsers = users;
		challengeInfo = info;
		challengeDialog = new ChallengeLetterDialogViewStyleTwo(this);
		challengeDialog.setUsers(users);
		dismissAllDialogs();
		showView("下战书", challengeDialog, "立即挑战", new ChallengeClickListener(this));
	}

	/**
	 * Runs once per activity. The tip view is inserted only on pages with a top bar, but the top
	 * bar is told in both cases.
	 */
	public final void showPkTip() {
		if (!tipShown) {
			if (useTopBar) {
				pkTip = new PKTip(this);
				rootLayout.addView(pkTip, 1);
			}
			topBar.onTipShown();
			tipShown = true;
		}
	}

	@Override
	public final void onRequestFailed(String message) {
		runOnUiThread(new ErrorToastTask(message));
		dismissAllDialogs();
	}

	@Override
	public final void onSendFailed(String message) {
		runOnUiThread(new ErrorToastTask(message));
		dismissAllDialogs();
	}

	@Override
	public void onLoadFailed(String message) {
		runOnUiThread(new ErrorToastTask(message));
		dismissAllDialogs();
	}

	@Override
	public void onCheckFailed(String message) {
		runOnUiThread(new ErrorToastTask(message));
		dismissAllDialogs();
	}

	/**
	 * smsKind is set before sending, so onSmsSent treats the result as a phone binding.
	 */
	public final void sendBindSms() {
		if (!Tool.canSendSms()) {
			runOnUiThread(new SmsUnavailableTask(this));
		} else {
			showProgress("正在发送..");
			smsKind = KIND_BIND;
			sendSms(Utility.getBindSmsNumber(), Utility.getBindSmsContent(), true, null);
			CSLog.info(ActivityController.class, "mCurrSmsKind绑定获游戏豆");
		}
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public boolean shouldIntercept(String message) {
		return false;
	}

	/**
	 * Answer to SmsChargeRequest. For multi-SMS charges the content is appended first, and
	 * handleChargeSmsSent compares the list size with the sent count.
	 */
	@Override
	public void onSmsInfoReady() {
		if (Integer.parseInt(smsCount) > 1 && sentSmsContents != null) {
			sentSmsContents.add(Utility.getChargeSmsContent());
		}
		sendSms(Utility.getChargeSmsNumber(), Utility.getChargeSmsContent(), true, null);
	}

	/**
	 * Notice request in mode "a". Its answer arrives in onNoticeLoaded, and it is stored so
	 * releaseTask can cancel it.
	 */
	public final void loadNotices() {
		RequestBuilder request = new RequestBuilder(this);
		request.setPageKey(getPageKey());
		request.setMode("a");
		currentRequest = request;
		currentRequest.execute();
	}

	// 依次弹出收到的即时消息
	public final void showNextNotice() {
		// Each call shows only the head notice and then removes it, so repeated calls go through
		// the queue one notice at a time. Type "7" gets download and return buttons. Every other
		// type, including null, gets upgrade and later buttons. The alert cannot be cancelled.
		if (messageList.size() > 0) {
			CSLog.verbose(TaskWallActivity.class, "成功取得简单即时消息");
			String type = ((BannerData) messageList.get(0)).type;
			String link = ((BannerData) messageList.get(0)).link;
			String title = ((BannerData) messageList.get(0)).title;
			String cancelText;
			String confirmText;
			if (type != null) {
				if (type.equals("7")) {
					cancelText = "返回";
					confirmText = "下载";
				} else if (type.equals("1")) {
					cancelText = "以后再说";
					confirmText = "升级";
				} else {
					cancelText = "以后再说";
					confirmText = "升级";
				}
			} else {
				cancelText = "以后再说";
				confirmText = "升级";
			}
			showAlert(((BannerData) messageList.get(0)).title,
					((BannerData) messageList.get(0)).content, confirmText,
					new NoticeActionListener(this, link, title), cancelText,
					new NoticeCancelListener(this), false);
			messageList.remove(0);
		}
	}

	public final void refreshTopBar() {
		TopBar.refreshTabs(topBar);
	}

	public final void refreshOnUiThread() {
		// UiRefreshTask runs on the UI thread, so this can be called from any thread.
		runOnUiThread(new UiRefreshTask(this));
	}

	// 检查当天短信发送上限后再发送充值短信
	public final void checkSmsLimitAndSend() {
		// A stored time of 0 means no count has been kept yet. The time is saved, the count starts
		// at "0", and the request is compared with the full daily limit.
		if (Utility.getSmsCountTime() == 0L) {
			Utility.setSmsCountTime(new Date().getTime());
			Utility.setTodaySmsCount("0");
			if (Integer.parseInt(smsCount) <= Integer.parseInt(Utility.getDailySmsLimit())) {
				trySendSms();
			} else {
				Toast.makeText(this, "今日短信条数已达上线，请选择其他计费方式支付",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// On a later day only the count is reset. The allowance is the limit minus what was
			// sent today: a limit of 10 with 8 sent allows 2, so smsCount 2 is sent and 3 is
			// refused with a toast.
			if (Utility.isOtherDay(Utility.getSmsCountTime())) {
				Utility.setTodaySmsCount("0");
			}
			int limit = Integer.parseInt(Utility.getDailySmsLimit());
			int sent = Integer.parseInt(Utility.getTodaySmsCount());
			CSLog.info(ActivityController.class, "今天还可以发送" + (limit - sent) + "条短信");
			if (Integer.parseInt(smsCount) <= limit - sent) {
				trySendSms();
			} else {
				Toast.makeText(this, "今日短信条数已达上线，请选择其他计费方式支付",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
