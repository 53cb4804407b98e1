/*
 * Hosts the game surface and its GameThread, and ties the activity lifecycle to analytics, music
 * playback and the thread's pause, resume, save and restore calls. onCreate must run first: it
 * publishes the static instance and reads the screen metrics into GameView. The update path runs
 * in this order: startUpdate stores appContext and starts DownloadApkRunnable on a new thread, and
 * that thread calls downloadApk. downloadApk streams the URL held in GameState.loadingTag into a
 * private file while updating the static byte counters and flags that the runnable reads
 * afterwards. The rest of the file builds confirmation dialogs and runs an installed-package
 * check.
 */
package com.seltenor.sevn.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.game.scene.AppConfig;
import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.SoundPlayer;
import app.game.scene.TileMap;
import app.menu.SceneList;
import cn.teldavan.game.moregame.PromoBanner;
import com.analytics.core.Analytics;
import com.sdk.api.Logger;
import com.sytavik.tom.pkrzsj.R;

public class GameActivity extends Activity implements SceneList {
	/**
	 * Stays null until onCreate assigns it, and DownloadApkRunnable calls
	 * getInstance().runOnUiThread, so no download may start before onCreate.
	 */
	private static GameActivity instance = null;
	public boolean paused = false;

	GameThread gameThread;
	private GameSurfaceView surfaceView;
	String versionName = "1.0.3";
	/**
	 * Assigned only in startUpdate, yet both downloadApk and DownloadApkRunnable dereference it,
	 * so startUpdate has to be the entry point of any download.
	 */
	static Context appContext = null;

	public static GameActivity getInstance() {
		return instance;
	}

	static AlertDialog dialog = null;

	public Handler handler = new ActivityHandler(this);

	/**
	 * The starting value is replaced by the entity's content length on each download; HttpEntity
	 * reports a negative length when the size is unknown.
	 */
	public static long totalBytes = 17773865L;
	/**
	 * Reset to 0 at the start of each download and then grown by every chunk the download thread
	 * reads.
	 */
	public static long downloadedBytes = 0;
	/**
	 * The package scan runs only while this is 0; a scan that finds a match returns before the
	 * increment, so the next call scans again.
	 */
	private int checkCount = 0;

	static boolean downloadComplete = false;
	/**
	 * Reset to 0 on each download and set to 1 only when the output file cannot be opened.
	 */
	static int downloadError = 0;

	public int screenDensityDpi;

	/**
	 * Performs blocking network and file I/O, so it has to run off the UI thread; startUpdate
	 * handles this through DownloadApkRunnable.
	 */
	static void downloadApk() {
		try {
			downloadComplete = false;
			downloadError = 0;
			downloadedBytes = 0;
			// 读取更新apk下载的url
			String apkUrl = GameState.loadingTag;
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(apkUrl);
			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			totalBytes = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fOut = null;
			if (is != null) {
				try {
					// 在应用自己的文件目录创建文件：安装程序可读，别的应用不能改写
					fOut = appContext.openFileOutput("renzheshijie.apk", Context.MODE_WORLD_READABLE);
				} catch (Exception e) {
					downloadError = 1;
					e.printStackTrace();
					return;
				}

				byte[] buf = new byte[1024];
				int ch = -1;
				// Each read returns up to 1024 bytes: a 2500-byte body gives 1024, 1024 and 452,
				// so downloadedBytes ends at 2500.
				while ((ch = is.read(buf)) != -1) {
					downloadedBytes += ch;
					fOut.write(buf, 0, ch);
				}
			}
			fOut.flush();
			fOut.close();
			// 下载完成
			downloadComplete = true;
		} catch (Exception e) {
			downloadComplete = false;
			System.out.println(" ggg " + e.toString());
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		Analytics.init(this);

		Analytics.start(this);

		setContentView(R.layout.main);

		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// 取出IMEI
		@SuppressWarnings("unused")
		String imei = telephonyManager.getDeviceId();
		@SuppressWarnings("unused")
		String number = telephonyManager.getLine1Number();
		int mobileType = telephonyManager.getNetworkType();

		Logger.init(this, AppConfig.gameId, AppConfig.channel, AppConfig.signKey);
		PromoBanner.setAppContext(this);

		PromoBanner.showPromo();

		// get handles to the GameSurfaceView from XML, and its GameThread
		surfaceView = (GameSurfaceView) findViewById(R.id.gameview);
		gameThread = surfaceView.getGameThread();

		// get screen metrics
		DisplayMetrics dm = new DisplayMetrics();
		GameActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int deviceWidth = dm.widthPixels;
		int deviceHeight = dm.heightPixels;
		float density = dm.density;
		int densityDpi = dm.densityDpi;

		// The pixel sizes are narrowed to short, so a dimension above 32767 would wrap to a
		// negative value.
		GameView.screenWidth = (short) deviceWidth;
		GameView.screenHeight = (short) deviceHeight;
		screenDensityDpi = dm.densityDpi;
		
		// Both branches call initGame; only a restored activity then calls
		// GameThread.restoreState, which pairs with saveState in onSaveInstanceState.
		if (savedInstanceState == null) {
			// we were just launched: set up a new game
			gameThread.initGame();
			Log.w(this.getClass().getName(), "SIS is null");

		} else {
			// we are being restored: resume a previous game
			gameThread.initGame();
			GameThread.restoreState();
			Log.w(this.getClass().getName(), "SIS is nonnull");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(this.getClass().getName(), "onDestroy");
		// tell the thread to shut down and wait for it to finish
		gameThread.setRunning(false);
		android.os.Process.killProcess( android.os.Process.myPid());
		boolean retry = true;
		// The join is repeated until it returns without an InterruptedException.
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit dialog, and every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			showExitDialog();

		return false;
	}

	public void showExitDialog() {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		builder = new AlertDialog.Builder(this);
		alertDialog = builder.setMessage(getText(R.string.sure_exit_app).toString()).setPositiveButton(R.string.text_ok, new UpdateConfirmListener(this))
				.setNegativeButton(R.string.text_cancel, new CancelClickListener(this)).create();
		alertDialog.show();
	}

	public void startUpdate(Context context) {
		// The Context passed in becomes the static appContext that the download thread writes the
		// file through and later starts the install intent from.
		appContext = context;
		DownloadApkRunnable downloadApkRunnable = new DownloadApkRunnable(this);
		new Thread(downloadApkRunnable).start();
	}

	public void exitApp() {
		// Called by DownloadApkRunnable right after it starts the install intent; ExitRunnable
		// runs on its own new thread.
		Thread downloadThread = new Thread(new ExitRunnable(this));
		downloadThread.start();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pause game when Activity pauses
		Analytics.onPause(this);

		SoundPlayer.pauseMusic();
		
		// Pairs with unpause in onResume, just as pauseMusic pairs with resumeMusic.
		surfaceView.getGameThread().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);

		SoundPlayer.resumeMusic();
		surfaceView.getGameThread().unpause();
		try {
			// onResume already runs on the UI thread, so runOnUiThread runs the runnable
			// immediately instead of queuing it.
			getInstance().runOnUiThread(new PackageCheckRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMessageDialog() {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		builder = new AlertDialog.Builder(this);
		alertDialog = builder.setMessage(TileMap.getLine(TileMap.resourceNames[2],170).toString())
				.setPositiveButton(R.string.text_ok, new ExitConfirmListener(this))
				.setNegativeButton(R.string.text_cancel, new DismissClickListener(this)).create();
		alertDialog.show();
	}

	/**
	 * Called by system to save instance state if Activity is destroyed
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves through the static GameThread method rather than through outState, so the Bundle
		// itself carries none of the game data.
		GameThread.saveState();
		Log.w(this.getClass().getName(), "SIS called");
	}

	public void checkInstalledGame() {
		if(checkCount==0)
		{
			PackageManager packageManager = this.getPackageManager();
			List<PackageInfo> list = packageManager.getInstalledPackages(0);
	
			for (int i = 0; i < list.size(); i++) {
				// indexOf matches any installed package whose name contains the fixed string
				// anywhere, not only as an exact name.
				if (list.get(i).packageName.indexOf("cn.maocai.game") != -1) {
					// Sets exitRequested on the game thread, shows a dialog that cannot be
					// cancelled, and returns so checkCount is not incremented.
					surfaceView.getGameThread().exitRequested = true;
					AlertDialog.Builder builder;
					AlertDialog alertDialog;
					builder = new AlertDialog.Builder(this);
					alertDialog = builder.setMessage(
							TileMap.getLine(TileMap.resourceNames[25],1).toString())
							.setCancelable(false)
							.setPositiveButton(R.string.text_ok, new ExitWarningListener(this)).create();
					alertDialog.show();
					return;
	
				}
			}
		}
		// Reached after a scan with no match or when the scan is skipped, so later calls never
		// scan again.
		checkCount++;

	}
}
