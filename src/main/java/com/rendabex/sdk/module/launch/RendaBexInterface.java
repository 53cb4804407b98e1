package com.rendabex.sdk.module.launch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.controller.message.UserUidRequest;
import com.rendabex.sdk.controller.other.GetInitAction;
import com.rendabex.sdk.controller.other.GetInitCallback;
import com.rendabex.sdk.controller.other.GetInitMessage;
import com.rendabex.sdk.module.service.RendaBexService;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.PkDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's entry, bound to the activity it was given: starts the SDK (initSdk), opens its home
 * page (reinitialize), and shows the dialogs of the SDK's helpers over activities that are not
 * the SDK's own.
 */
public final class RendaBexInterface implements GetInitCallback {

	/** The init status while the start runs, and after a success, a refused init, a lost connection. */
	public static final int INIT_RUNNING = 0, INIT_DONE = 1, INIT_FAILED = 2, INIT_ERROR = 3;

	/** The page key the start's requests name. */
	private static final String PAGE_KEY = "p00";

	public static Activity activity;
	private static RendaBexInterface instance;

	private OnInitFinishedListener initListener;
	private PkDialog dialog;
	private ProgressDialog progressDialog;

	private RendaBexInterface() {
	}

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
		Utility.setInitStatus(INIT_RUNNING);
		new MsgManager(activity);
		MsgManager.setScreenWidth(activity.getResources().getDisplayMetrics().widthPixels);
		activity.startService(new Intent(activity, RendaBexService.class));
		ImageLoader.getInstance().start();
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
		Utility.setInitStatus(status);
		if (initListener != null) {
			activity.runOnUiThread(new InitFinishedTask(initListener));
		}
	}

	@Override
	public boolean isFinishing() {
		return false;
	}

	@Override
	public void onInitDone() {
		finishInit(INIT_DONE);
	}

	@Override
	public void onInit(GetInitMessage message) {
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
		dialog.setCancelable(cancelable);
		dialog.show();
	}
}
