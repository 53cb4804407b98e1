/*
 * Runs the app under Robolectric as both the Android host and the person using it. Its one test,
 * run, starts local servers, fills them and the platform with data, launches an activity, plays
 * the -Dactions list and stops the game loop; the game tests call launch, play and stopLoop on
 * their own instance. After each action play does the host's work: sent SMSs are reported,
 * services and activities the app started are brought up, a finished activity is taken down with
 * its result handed back, and new toasts, notifications, loaded pages and a killed process are
 * printed. activity and controller always name the top screen, and callers keeps the covered ones
 * as a stack.
 */
package com.seltenor.sevn.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import cn.teldavan.game.moregame.PromoServer;
import cn.teldavan.game.moregame.SpreadServer;
import cn.uc.gamesdk.BillingServer;
import cn.uc.gamesdk.SignInServer;
import com.norvavel.pkgamepayment.GatewayServer;
import com.norvavel.pkgamepayment.MsgPushInfoService;
import com.norvavel.pkgamepayment.PushServer;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.sdk.api.Logger;
import compat.midp.lib.ui.Graphics;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: plays the host and the person for one run of the app. It starts the stand-in servers,
 * grants the manifest's permissions, starts the launcher activity (or -Dactivity=), hands the game
 * view its surface, keeps the main looper running and plays the -Dactions list:
 * tap X Y; drag X1 Y1 X2 Y2; key back; click ID; type ID TEXT; wait MS; shot NAME; and the host's
 * calls: start CLASS [extras]; buy PAYPOINT [CHANNEL]; query.
 * -Dextras=name=value,... gives the first activity's intent its extras (whole numbers as ints). An
 * activity of the app that the app starts comes up over the one that started it (which stops) and takes
 * the actions that follow; when it finishes, its result goes back to the one that asked for it, which
 * restarts. It
 * prints the toasts, SMSs (reported sent, as the network does), notifications and web pages of each action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * The top activity, which every action goes to; bringUp replaces it, and followScreens sets it
	 * back to the caller when the top one finishes.
	 */
	Activity activity;
	ActivityController<? extends Activity> controller;
	/** The screens under the top one: each one's controller and the request that started the one above. */
	private final Deque<Object[]> callers = new ArrayDeque<>();
	/** The app's services that it started, running. */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Set only when the launched activity's gameview is a GameSurfaceView; while null, stopLoop
	 * and shot leave the game out.
	 */
	GameSurfaceView gameView;
	/**
	 * Keeps the killed-process line from printing more than once.
	 */
	private boolean ended;
	/**
	 * True once the bottom screen finished with no caller under it; the next over then puts the
	 * new activity in its place instead of covering it, and followScreens does not report the
	 * finish again.
	 */
	private boolean lastFinished;
	/** The toasts printed so far, the notifications printed. */
	private int toastsShown;
	private final Set<Notification> notified = new HashSet<>();
	/** The address that each web view loaded, as printed. */
	private final Map<View, String> pages = new HashMap<>();
	/** The activity that the host starts (action start), brought up at the end of the action. */
	private Intent hostStarts;
	/** What the purchase's listener was told, for the end of the action. */
	private final Queue<String> told = new ConcurrentLinkedQueue<>();

	@Test
	public void run() throws Exception {
		PromoServer promo = new PromoServer();
		SpreadServer spread = new SpreadServer();
		SignInServer signIn = new SignInServer();
		BillingServer billing = new BillingServer();
		GameCentreServer gameCentre = new GameCentreServer();
		GatewayServer gateway = new GatewayServer();
		PushServer push = new PushServer();
		// the more-games page of code 1001; a game account for the account SDK's game-account login,
		// and with -Duc.alphacode=CODE, accounts that log in only once activated with CODE
		spread.addPage("1001");
		signIn.addGameAccount("hero", "pw1234");
		if (System.getProperty("uc.alphacode") != null) signIn.requireAlphaCode(System.getProperty("uc.alphacode"));
		// what the game centre holds for a start: categories and games (with their files, more than a
		// page of the hot list), notices, other players (more than a page of the friends list), a banner ad
		gameCentre.categories.put("1", "休闲");
		gameCentre.categories.put("2", "动作");
		for (String name : new String[] {"alpha", "beta", "gamma", "delta", "epsilon", "zeta"}) {
			gameCentre.addGame(name, "com.example." + name, name.equals("beta") ? "2" : "1");
			gameCentre.files.put(name + ".apk", ("the package of " + name).getBytes());
		}
		gameCentre.notices.add(new String[] {"2", "", "开服", "新服今日开放", "", "p22"});
		gameCentre.notices.add(new String[] {"5", "", "活动", "周末双倍", "", "p21"});
		GameCentreServer.User rival = gameCentre.addUser("乙", 20), third = gameCentre.addUser("丙", 20);
		for (int i = 0; i < 6; i++) gameCentre.addUser("玩家" + i, 10 * i);
		gameCentre.addBattle(rival, "放马过来吧", third);
		gameCentre.notices.add(new String[] {"9", "", "活动", "新游戏上线", "n.png", "p22"});
		gameCentre.adv = "p24,p12";
		// a message of the payment SDK's push server
		push.addMessage(2, 1, 101, "充值优惠", "今天充值加送10%", "4_pay");
		// the platform holds this device's player and another one, Rival, who has beaten it and sent
		// it a gift (unless it publishes a newer version, which no one signs in before having)
		Logger.init(RuntimeEnvironment.getApplication(), null, null, null);
		Logger.reconnect();
		// The rival is made only when landing answers "0"; on any other answer the platform is
		// left as it is.
		if ("0".equals(Logger.landing(""))) {
			// The game's user name has to be read before logout, since after landing it names the
			// new user.
			String me = Logger.getUserName();
			Logger.logout();
			Logger.landing("");
			Logger.renameGuest("Rival", 0);
			// its profile: a level-1 hero of the first class, weaker than a new one, without skills
			int[] words = new int[20];
			words[0] = 1 << 22;
			words[3] = 15;
			words[4] = 120;
			// 42 bytes: five ints fill 0 to 19, a short 20 to 21, and the five shorts of -1 below
			// fill 22 to 31.
			ByteBuffer detail = ByteBuffer.allocate(42).putInt(15).putInt(60).putInt(150).putInt(80).putInt(6).putShort((short) 5);
			for (int i = 0; i < 5; i++) detail.putShort((short) -1);
			// Byte 7 goes at 32, then the position jumps to 40 for the byte 1; bytes 33 to 39 and
			// 41 stay 0.
			Logger.uploadAttributes(words, detail.put((byte) 7).position(40).put((byte) 1).array());
			Logger.postRecord(Logger.getUserName(), me, 1, 0);
			Logger.sendGift(me, "A gift|0|0|7001|x|1~");
			// Signs the device's player back in, so the app starts as it and not as the rival.
			Logger.sendCredentials(me, "");
		}
		// the file of a newer version, for a run that publishes one with -Dgame.update=UpdateServer.url("sevn.apk")
		UpdateServer update = new UpdateServer("sevn.apk", "a newer version of the game".getBytes());
		System.out.println("stand-in servers on 127.0.0.1:80: interface.promo-service.example, " + SpreadServer.HOST
				+ ", api.gamesdk.example (sign-in, billing), games.example, msg-server.example, " + UpdateServer.HOST
				+ "; on 443: gateway.example, mpay.payment.example");
		// The finally stops every server even when launch or an action throws.
		try {
			launch(System.getProperty("activity", ""));
			// the payment SDK's push service, which the host starts
			startService(new Intent().setClassName(activity, MsgPushInfoService.class.getName()));
			// Without -Dactions the run waits a second and takes one shot; empty entries, such as
			// one after a trailing ";", are skipped.
			for (String action : System.getProperty("actions", "wait 1000;shot start").split(";")) {
				if (!action.trim().isEmpty()) play(action.trim());
			}
			stopLoop();
		} finally {
			promo.stop();
			spread.stop();
			signIn.stop();
			billing.stop();
			gameCentre.stop();
			gateway.stop();
			push.stop();
			update.stop();
		}
	}

	void launch(String name) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		String[] permissions = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Every permission the manifest requests is granted before the first activity starts.
		shadowOf(app).grantPermissions(permissions);
		// the host's media player decodes no files: every sound the game opens plays as a clip of 10
		// minutes (long enough that a looping one never loops in a run: Robolectric doubles the events of
		// each loop)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// With no name the package's launcher intent is used; otherwise the named class of the
		// app.
		Intent intent = name.isEmpty() ? pm.getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, name);
		putExtras(intent, System.getProperty("extras", ""));
		if (name.startsWith("com.rendabex.sdk.")) {
			// the phone's /sdcard, where the SDK keeps its downloads and its cache: the host's external storage
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			com.rendabex.sdk.util.Utility.downloadPath = new File(Environment.getExternalStorageDirectory(), "rendabex/download") + "/";
			com.rendabex.sdk.util.Utility.cacheDir = new File(Environment.getExternalStorageDirectory(), "rendabex/cache") + "/";
		}
		if (name.startsWith("com.rendabex.sdk.") && !name.endsWith(".WelcomeActivity")) {
			// the SDK's pages need its start: the host starts its welcome screen first, then the page
			bringUp(new Intent().setClassName(app, "com.rendabex.sdk.module.welcome.WelcomeActivity"));
			// Polls up to 400 times at 50 ms, about 20 s at most, for the welcome screen to
			// finish.
			for (int i = 0; i < 400 && !activity.isFinishing(); i++) idle(50);
			System.out.println("the game-centre SDK started, init status " + com.rendabex.sdk.util.Utility.getInitStatus());
			while (shadowOf(activity).getNextStartedActivity() != null) ; // its home page: the named page comes instead
		}
		// bringUp leaves the welcome screen's controller unused, so it is never covered or resumed
		// again.
		bringUp(intent);
		System.out.println("start " + activity.getClass().getName());
		idle(100);
		View view = activity.findViewById(com.sytavik.tom.pkrzsj.R.id.gameview);
		if (view instanceof GameSurfaceView) {
			gameView = (GameSurfaceView) view;
			SurfaceHolder holder = gameView.getHolder();
			// Robolectric's fake holder has no real surface, so each callback registered on it
			// gets surfaceCreated and then surfaceChanged with the view's laid-out size.
			for (SurfaceHolder.Callback callback : shadowOf(gameView).getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, gameView.getWidth(), gameView.getHeight());
			}
			System.out.println("surface " + gameView.getWidth() + "x" + gameView.getHeight());
		}
	}

	/** Extras as name=value,...: a whole number as an int unless in single quotes, true/false as a boolean, else text. */
	private static void putExtras(Intent intent, String extras) {
		// An empty list gives one empty entry, which has no "=" and is skipped.
		// "level=3,name='7',on=true" gives the int 3, the text "7" and the boolean true.
		for (String extra : extras.split(",")) {
			// The limit of 2 keeps any further "=" inside the value.
			String[] kv = extra.split("=", 2);
			if (kv.length < 2) continue;
			if (kv[1].matches("'.*'")) intent.putExtra(kv[0], kv[1].substring(1, kv[1].length() - 1));
			else if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
			else if (kv[1].matches("true|false")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
			else intent.putExtra(kv[0], kv[1]);
		}
	}

	/** Ends the game loop when the run is over. */
	void stopLoop() throws InterruptedException {
		if (gameView != null) {
			gameView.getGameThread().setRunning(false);
			// Waits at most 2 s for the thread to end and then carries on either way.
			gameView.getGameThread().join(2000);
		}
	}

	void play(String action) throws Exception {
		// Fields are split on runs of whitespace; type takes its text from the whole action
		// instead, so the text may contain spaces.
		String[] a = action.split("\\s+");
		switch (a[0]) {
			case "tap":
				// A tap is a down, 100 ms of looper time, then an up at the same point.
				touch(MotionEvent.ACTION_DOWN, num(a[1]), num(a[2]));
				idle(100);
				touch(MotionEvent.ACTION_UP, num(a[1]), num(a[2]));
				break;
			case "drag": {
				float x1 = num(a[1]), y1 = num(a[2]), x2 = num(a[3]), y2 = num(a[4]);
				touch(MotionEvent.ACTION_DOWN, x1, y1);
				// Ten moves at equal tenths of the way, 20 ms apart: drag 0 0 100 50 moves through
				// (10, 5), (20, 10) and so on to (100, 50) before the up.
				for (int i = 1; i <= 10; i++) {
					idle(20);
					touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
				}
				touch(MotionEvent.ACTION_UP, x2, y2);
				break;
			}
			case "key": {
				// "back" becomes KEYCODE_BACK; a name with no such constant gives KEYCODE_UNKNOWN.
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + a[1].toUpperCase());
				Dialog dialog = topDialog();
				for (int act : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
					KeyEvent event = new KeyEvent(act, code);
					// Down and up both go to the showing dialog when one is up, else to the
					// activity.
					if (dialog != null) dialog.dispatchKeyEvent(event);
					else activity.dispatchKeyEvent(event);
				}
				break;
			}
			case "click":
				view(a[1]).performClick();
				break;
			case "type":
				((TextView) view(a[1])).setText(action.replaceFirst("^type\\s+\\S+\\s*", ""));
				break;
			case "wait":
				idle(Long.parseLong(a[1]));
				break;
			case "shot":
				shot(a[1]);
				break;
			case "start": {
				String[] s = action.split("\\s+", 3);
				// Only kept here; followScreens brings it up at the end of this action.
				hostStarts = new Intent().setClassName(activity, s[1]);
				putExtras(hostStarts, s.length > 2 ? s[2] : "");
				break;
			}
			case "buy":
				// The listener may be called on another thread, so its line goes into the
				// concurrent told queue and is printed after network().
				RendaBexInterface.getInstance(activity).buyProp(a[1], a.length > 2 ? a[2] : "",
						bought -> told.add("  the app tells the game: bought " + bought));
				break;
			case "query":
				RendaBexInterface.getInstance(activity).queryOrder();
				break;
			default:
				throw new IllegalArgumentException("unknown action: " + action);
		}
		// After every action: 50 ms of looper time, the state line, SMS results, purchase lines,
		// then the screens, and last the toasts, notifications, pages and process.
		idle(50);
		System.out.println(action + (gameView != null && gameView.getGameThread().game != null
				? "  (game state " + gameView.getGameThread().game.getState() + ")" : ""));
		network();
		for (String line; (line = told.poll()) != null; ) System.out.println(line);
		followScreens();
		List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
		// toastsShown counts what was printed before, so each toast is printed once.
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
		}
		for (Notification notice : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			// add returns false for a notification printed before, so it is not printed again.
			if (notified.add(notice)) System.out.println("  the app notifies: " + texts(notice));
		}
		// the host draws no web pages: the address that each web view loads is printed instead
		for (View view : views(activity.getWindow().getDecorView())) {
			String url = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
			// put returns the view's previous address, so a page is printed only when the address
			// changes.
			if (url != null && !url.equals(pages.put(view, url))) System.out.println("  the app loads the page " + url);
		}
		// ended keeps this line from printing again on later actions.
		if (!ended && ShadowProcess.wasKilled(Process.myPid())) {
			ended = true;
			System.out.println("  the app ends its process");
		}
	}

	/**
	 * Plays the phone network: each SMS that the app sent (through the default manager or the
	 * default SMS subscription's) is printed and reported sent, and delivered where the app asks.
	 */
	private void network() throws Exception {
		// Both the default manager and the default SMS subscription's are checked, so a message
		// sent through either one is found.
		for (SmsManager manager : new SmsManager[] {SmsManager.getDefault(),
				SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())}) {
			ShadowSmsManager sms = shadowOf(manager);
			// Each pass reads the last text sent and clears it, so the next read returns null and
			// the loop ends.
			for (ShadowSmsManager.TextSmsParams text; (text = sms.getLastSentTextMessageParams()) != null; ) {
				sms.clearLastSentTextMessageParams();
				System.out.println("  the app sends an SMS to " + text.getDestinationAddress() + ": " + text.getText());
				// The sent intent and the delivery intent both fire with RESULT_OK.
				reportSent(Arrays.asList(text.getSentIntent(), text.getDeliveryIntent()));
			}
			for (ShadowSmsManager.TextMultipartParams parts; (parts = sms.getLastSentMultipartTextMessageParams()) != null; ) {
				sms.clearLastSentMultipartTextMessageParams();
				System.out.println("  the app sends an SMS to " + parts.getDestinationAddress() + ": " + String.join("", parts.getParts()));
				reportSent(parts.getSentIntents());
				// A multipart send may come without delivery intents, so only a non-null list is
				// fired.
				if (parts.getDeliveryIntents() != null) reportSent(parts.getDeliveryIntents());
			}
		}
	}

	private void reportSent(List<PendingIntent> intents) throws Exception {
		for (PendingIntent intent : intents) {
			// Absent intents are skipped; the others fire with RESULT_OK and no data.
			if (intent != null) intent.send(activity, Activity.RESULT_OK, null);
		}
		// 100 ms of looper time lets the receivers of these results run.
		idle(100);
	}

	/** A notification's title and text: the visible texts of its own layout, or its extras. */
	private String texts(Notification notice) {
		// Without its own layout the title and text come from the extras, joined by " / ".
		if (notice.contentView == null) {
			return notice.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + notice.extras.getCharSequence(Notification.EXTRA_TEXT);
		}
		List<String> texts = new ArrayList<>();
		// apply inflates the notification's layout, and only its visible texts are kept.
		for (View view : views(notice.contentView.apply(activity, null))) {
			if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
		}
		return String.join(" / ", texts);
	}

	/** The view and the views in it, in order. */
	private static List<View> views(View root) {
		// Breadth first: the list grows while it is walked, so each group's children follow the
		// views already found.
		List<View> views = new ArrayList<>(List.of(root));
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) views.add(((ViewGroup) view).getChildAt(j));
		}
		return views;
	}

	/** As the host: brings an activity up over the current one (in its place when that one has finished). */
	private void over(Intent intent, ShadowActivity.IntentForResult asked) throws Exception {
		// When the bottom screen has finished there is nothing to cover: it is neither paused nor
		// pushed, and the new one takes its place.
		ActivityController<? extends Activity> covered = lastFinished ? null : controller;
		if (lastFinished) lastFinished = false;
		else {
			controller.pause();
			// The caller is saved with the for-result request, or null when none was asked, for
			// followScreens to answer later.
			callers.push(new Object[] {controller, asked});
		}
		bringUp(intent);
		// the one under, covered now, stops (it restarts when it shows again)
		if (covered != null) covered.stop();
		System.out.println("  up: " + activity.getClass().getName());
		idle(100);
	}

	private void bringUp(Intent intent) throws ClassNotFoundException {
		// setup() takes the activity through create, start and resume to visible before it is
		// returned.
		controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		activity = controller.setup().get();
	}

	/**
	 * As the host: brings up the app's activities that the top one started, and takes a finished
	 * one down, handing its result to the one that asked for it.
	 */
	private void followScreens() throws Exception {
		// A host start from the start action is handled before what the app started itself.
		if (hostStarts != null) {
			over(hostStarts, null);
			hostStarts = null;
		}
		for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
			System.out.println("  the app starts service " + started);
			// A service intent without a component is printed but not started.
			if (started.getComponent() != null) startService(started);
		}
		ShadowActivity shadow = shadowOf(activity);
		for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
			System.out.println("  the app starts " + started);
			ShadowActivity.IntentForResult asked = shadow.peekNextStartedActivityForResult();
			// The for-result entry is taken only when it matches this started intent by
			// filterEquals; otherwise the start is an ordinary one.
			boolean forResult = asked != null && asked.intent.filterEquals(started);
			if (forResult) shadow.getNextStartedActivityForResult();
			// Intents that name no component, or that no activity resolves, are printed and
			// skipped.
			if (started.getComponent() == null || activity.getPackageManager().resolveActivity(started, 0) == null) continue;
			over(started, forResult ? asked : null);
			// The new top's own shadow is read next, so activities that it started are followed in
			// this same loop.
			shadow = shadowOf(activity);
		}
		if (activity.isFinishing() && !lastFinished) {
			System.out.println("  " + activity.getClass().getSimpleName() + " finishes, result " + shadow.getResultCode()
					+ (shadow.getResultIntent() != null ? " " + shadow.getResultIntent().getExtras() : ""));
			ActivityController<? extends Activity> finished = controller;
			// With no caller left, the finished screen stays as activity and lastFinished marks
			// it.
			lastFinished = callers.isEmpty();
			if (!lastFinished) {
				Object[] caller = callers.pop();
				controller = (ActivityController<? extends Activity>) caller[0];
				activity = controller.get();
				if (caller[1] != null) {
					ShadowActivity.IntentForResult asked = (ShadowActivity.IntentForResult) caller[1];
					// The caller gets the finished screen's result code and result intent for its
					// own request.
					shadowOf(activity).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
				}
				// restart() runs onRestart and onStart; a covered page that the app finished too goes without showing again
				if (!activity.isFinishing()) controller.restart().resume();
				(finished.get().isResumed() ? finished.pause().stop() : finished).destroy();
			}
			// the finished activity's window goes, and the dialogs it still showed with it
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				Context context = dialog.getContext();
				// A dialog's context may wrap the activity, so it is unwrapped once before the
				// comparison.
				if (context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
				if (context == finished.get()) dialog.dismiss();
			}
			// A finish with no caller ends here, leaving the finished activity as activity.
			if (lastFinished) return;
			if (!activity.isFinishing()) {
				System.out.println("  back to " + activity.getClass().getName());
				idle(100);
			}
			// Runs again for the caller now on top, which may itself have started or finished
			// something.
			followScreens();
		}
	}

	/** Brings up the app's service (once) and hands it the start command. */
	private void startService(Intent started) throws ClassNotFoundException {
		// Services are kept by class name, so a second start of the same class reuses the running
		// one.
		ServiceController<? extends Service> service = services.get(started.getComponent().getClassName());
		if (service == null) {
			service = Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create();
			services.put(started.getComponent().getClassName(), service);
		}
		// The start command gets flags 0 and, as start id, the count of services brought up so
		// far.
		service.withIntent(started).startCommand(0, services.size());
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	/** Runs the main looper for ms of real time, its clock kept with the real one. */
	static void idle(long ms) throws InterruptedException {
		// Each pass moves the looper's clock by 10 ms and sleeps 10 ms, so even a wait of 0 does
		// one step and "wait 600" is about 60 steps.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** The window that took the last press: the rest of that touch goes to it, as on a device. */
	private Dialog pressed;

	/** A touch in screen coordinates, handed to the top window as the host does. */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Only a down chooses the window; moves and the up go to the same one even if another
		// dialog showed meanwhile.
		if (action == MotionEvent.ACTION_DOWN) pressed = topDialog();
		Dialog dialog = pressed;
		if (dialog != null) {
			float[] at = at(dialog);
			// The screen point is moved into the dialog's own coordinates before it is handed on.
			event.offsetLocation(-at[0], -at[1]);
			dialog.dispatchTouchEvent(event);
		} else activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Where a dialog's window shows on the screen: centred on it. */
	private float[] at(Dialog dialog) {
		View screen = activity.getWindow().getDecorView(), d = dialog.getWindow().getDecorView();
		// An 800x480 screen with a 400x200 dialog puts it at (200, 140).
		return new float[] {(screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f};
	}

	private static Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The last dialog in the shown list that is still showing counts as the top one.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) return dialogs.get(i);
		}
		return null;
	}

	/** The view of that id name (the app's ids, then android's) in the top window. */
	private View view(String name) {
		Dialog dialog = topDialog();
		View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		// The app's ids are tried before android's, and getIdentifier's 0 for an unknown name is
		// skipped.
		for (String pkg : new String[] {activity.getPackageName(), "android"}) {
			int id = activity.getResources().getIdentifier(name, "id", pkg);
			View view = id != 0 ? root.findViewById(id) : null;
			if (view != null) return view;
		}
		throw new IllegalArgumentException("no view " + name + " in the top window");
	}

	/** The screen as the person sees it: the game's frame under the activity's views, dialogs on top. */
	void shot(String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.BLACK);
		// The game frame is drawn only when the game view belongs to the top activity; another
		// activity on top covers it.
		boolean game = gameView != null && gameView.getContext() == activity;
		if (game) {
			GameThread thread = gameView.getGameThread();
			// The holder's lock is held while the frame is painted and copied.
			synchronized (gameView.getHolder()) {
				// The drawer is made only when first needed, on the thread's canvas.
				if (thread.drawer == null) thread.drawer = new Graphics(thread.canvas);
				thread.game.paint(thread.drawer);
				int[] at = new int[2];
				gameView.getLocationInWindow(at);
				canvas.save();
				canvas.translate(at[0], at[1]);
				// The frame is drawn at the view's place in the window and scaled by GameThread's
				// factors.
				canvas.scale(GameThread.scaleX, GameThread.scaleY);
				canvas.drawBitmap(thread.frameBitmap, 0, 0, null);
				canvas.restore();
			}
		}
		// the game's surface shows through the window where no view draws, as on a device
		Drawable background = decor.getBackground();
		// The window background is taken away while drawing and put back after, so the game frame
		// is not covered.
		if (game) decor.setBackground(null);
		canvas.drawBitmap(draw(decor), 0, 0, null);
		decor.setBackground(background);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing()) continue;
			float[] at = at(dialog);
			// Each showing dialog first dims everything below it with a black of alpha 0x99.
			canvas.drawColor(0x99000000);
			canvas.drawBitmap(draw(dialog.getWindow().getDecorView()), at[0], at[1], null);
		}
		// Shots go to target/shots as NAME.png, the folders made if needed.
		File file = new File("target/shots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file.getPath());
	}

	private static Bitmap draw(View view) {
		// A view not laid out still gets a 1x1 bitmap, since a bitmap of width or height 0 cannot
		// be created.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
