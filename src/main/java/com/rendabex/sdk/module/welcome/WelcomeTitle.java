/*
 * Horizontal banner view with an icon and a line of text; on construction it posts a request for
 * banner data and fills itself from the response. A tap acts on the static mode: DEFAULT asks the
 * SDK to reinitialize, GAME opens defaultUrl as a class id, and LABEL opens it as a web page.
 * openTarget and openUrl share the loading, initDone and pendingTarget state. If SDK init has
 * failed, they start initSdk with a callback that sets initDone and calls back with the pending
 * target, and loading blocks repeated requests until then. Text changes from response callbacks go
 * through runOnUiThread, and the icon goes through a Handler.
 */
package com.rendabex.sdk.module.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.BannerData;
import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.controller.notice.Response;
import com.rendabex.sdk.controller.notice.ResponseListener;
import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

public class WelcomeTitle extends LinearLayout implements View.OnClickListener, ResponseListener {

	public static final int DEFAULT = 0;
	
	public static final int GAME = 1;
	
	public static final int LABEL = 2;
	/**
	 * 点击标题时的处理方式
	 */
	public static int mode = DEFAULT;
	/**
	 * Static, so shared by every banner; GAME taps pass it to openTarget and LABEL taps to
	 * openUrl.
	 */
	public static String defaultUrl;
    public static String fallbackUrl;
	
    /**
     * Set true by the init-finished callbacks, and cleared by a tap and after a successful open;
     * while it is true, an open proceeds even if loading is still set.
     */
    boolean initDone;
	/**
	 * Last class id or address requested, kept so an init callback can retry it.
	 */
	String pendingTarget;
	/**
	 * Stays set while an open waits on initSdk; a new request with initDone false then only
	 * updates pendingTarget and returns.
	 */
	private boolean loading;
	/**
	 * Created in the constructor, so bitmaps are applied on the thread that builds the view.
	 */
	private Handler imageHandler;
	TextView titleText;
	ImageView iconView;

	@Override
	public void onClick(View v) {
		if (mode == DEFAULT) {
			RendaBexInterface.getInstance(getContext()).reinitialize();
		} else if (mode == GAME) {
			// Clearing initDone makes a tap during a pending init return early instead of running
			// the switch again.
			initDone = false;
			openTarget(defaultUrl);
		} else if (mode == LABEL) {
			initDone = false;
			openUrl(defaultUrl);
		}
	}

	/**
	 * 按分类ID打开对应界面，数据未初始化时先进行初始化
	 * 
	 * @param classId 
	 */
	void openTarget(final String classId) {
		CSLog.debug(WelcomeTitle.class, "classId=" + classId);
		// The values p11 and p00 are never opened; the method returns before recording them as
		// pending.
		if (classId.equals("p11") || classId.equals("p00")) {
			return;
		}
		if (classId != null) {
			classId.equals("");
		}

		// Recorded before the busy check, so a running init's callback opens the newest request.
		pendingTarget = classId;
		if (loading && !initDone) {
			return;
		}
		loading = true;
		// Every branch clears loading except one that starts initSdk, which leaves loading set
		// until the callback re-enters with initDone true.
		switch (Utility.getInitStatus()) {
		case 0: // 正在初始化
			Tool.showToast("正在初始化数据，请稍后...");
			loading = false;
			break;
		case 1: // 初始化完成
			RendaBexInterface.getInstance(getContext()).dismissDialogs();
			// A null intent from createIntent falls back to reinitializing the SDK.
			final Intent intent1 = ClassInfo.createIntent(getContext(), classId);
			if (intent1 == null) {
				RendaBexInterface.getInstance(getContext()).reinitialize();
			} else {
				getContext().startActivity(intent1);
			}
			// Reset so that later requests are again blocked while loading.
			initDone = false;
			loading = false;
			break;
		case 2: // 初始化失败
			// With retry disabled, the failure is reported without another init attempt.
			if (Utility.isRetryDisabled()) {
				Tool.showToast("获取初始化数据失败，请稍后再试");
				loading = false;
			} else if (initDone) {
				RendaBexInterface.getInstance(getContext()).dismissDialogs();
				Tool.showToast("获取初始化数据失败，请稍后再试");
				loading = false;
			} else {
				// Status is set to 0 before initSdk, so a request arriving meanwhile takes the
				// in-progress branch and shows a toast instead of starting a second init.
				Utility.setInitStatus(0);
				RendaBexInterface.getInstance(getContext()).initSdk(null, null,
						new InitFinishedLoader(this));
			}
			break;
		// Handled like the failed case, but without toasts: a repeat failure after a callback only
		// dismisses dialogs.
		case 3:
			if (!Utility.isRetryDisabled()) {
				if (initDone) {
					RendaBexInterface.getInstance(getContext()).dismissDialogs();
					loading = false;
				} else {
					Utility.setInitStatus(0);
					RendaBexInterface.getInstance(getContext()).initSdk(null, null,
							new InitFinishedReloader(this));
				}
			} else {
				loading = false;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 在网页中打开地址，数据未初始化时先进行初始化
	 * 
	 * @param Url 
	 */
	void openUrl(final String Url) {
		// Uses the same state steps as openTarget, but the target is an address opened in
		// HtmlActivity, and there is no p11/p00 filter.
		pendingTarget = Url;
		if (loading && !initDone) {
			return;
		}
		loading = true;
		switch (Utility.getInitStatus()) {
		case 0: // 正在初始化
			Tool.showToast("正在初始化数据，请稍后...");
			loading = false;
			break;
		case 1: // 初始化完成
			RendaBexInterface.getInstance(getContext()).dismissDialogs();
			// A null or empty address reinitializes the SDK rather than opening an empty page.
			if (Url == null || Url.equals("")) {
				RendaBexInterface.getInstance(getContext()).reinitialize();
			} else {
				final Intent intent2 = new Intent(getContext(),
						HtmlActivity.class);
				final Bundle bundle = new Bundle();
				bundle.putString("web_url", Url);
				intent2.putExtras(bundle);
				getContext().startActivity(intent2);
			}
			loading = false;
			initDone = false;
			break;
		case 2: // 初始化失败
			if (Utility.isRetryDisabled()) {
				Tool.showToast("获取初始化数据失败，请稍后再试");
				loading = false;
			} else if (initDone) {
				RendaBexInterface.getInstance(getContext()).dismissDialogs();
				Tool.showToast("获取初始化数据失败，请稍后再试");
				loading = false;
			} else {
				Utility.setInitStatus(0);
				// InitFinishedSwitcher brings the callback back into openUrl with pendingTarget.
				RendaBexInterface.getInstance(getContext()).initSdk(null, null, new InitFinishedSwitcher(this));
			}
			break;
		case 3:
			if (!Utility.isRetryDisabled()) {
				if (initDone) {
					RendaBexInterface.getInstance(getContext()).dismissDialogs();
					loading = false;
				} else {
					Utility.setInitStatus(0);
					// InitFinishedRetrier's callback calls openTarget with the pending address.
					RendaBexInterface.getInstance(getContext()).initSdk(null, null,
							new InitFinishedRetrier(this));
				}
			} else {
				loading = false;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 构造函数: the banner's icon and text (the default text until the server's banner of type 4
	 * arrives), opening the SDK when tapped.
	 */
	public WelcomeTitle(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		iconView = new ImageView(context);
		iconView.setImageDrawable(Tool.getDefaultIcon());
		// The icon is fixed at 30 by 30 dp, converted to pixels for the device.
		addView(iconView, new LinearLayout.LayoutParams(Tool.dipToPx(30), Tool.dipToPx(30)));
		titleText = new TextView(context);
		titleText.setText("亲，快进入竞技场PK对手吧！");
		titleText.setPadding(Tool.dipToPx(5), 0, 0, 0);
		addView(titleText);
		// Bound to the constructing thread, which is where ImageLoader's bitmap message is
		// handled.
		imageHandler = new TitleImageHandler(this);
		setOnClickListener(this);
		// post defers the banner request until after construction finishes and the view's thread
		// runs its queue.
		post(new InitStartRunnable(this));
	}

	/**
	 * Returns false unconditionally; the view has no finishing state of its own.
	 */
	@Override
	public boolean isFinishing() {
		return false;
	}

	/**
	 * The getContext casts to Activity in these callbacks require the banner to be built with an
	 * Activity context.
	 */
	@Override
	public final void onNoticeLoaded(Response response) {
		// Only the first message is used; an empty list leaves the current text and icon in place.
		if (response.getMessages().size() > 0) {
			final String bannerText = ((BannerData) response.getMessages().get(0)).content;
			final String bannerIcon = ((BannerData) response.getMessages().get(0)).imageUrl;
			// The icon is not set here; it arrives later through imageHandler as a message with
			// what 0.
			ImageLoader.load(bannerIcon, imageHandler, "0");
			((Activity)getContext()).runOnUiThread(new TitleTextRunnable(this, bannerText));
		}
	}

	/**
	 * On a request error the text reverts to the default, while the icon keeps whatever it already
	 * shows.
	 */
	@Override
	public final void onNoticeError(String url) {
		((Activity)getContext()).runOnUiThread(new ShowDefaultTitleOnError(this));
	}

	public final void onLoadFailed(String errMsg) {
	}

	/**
	 * A failed response also restores the default text, through ShowDefaultTitle.
	 */
	@Override
	public final void onNoticeFailed(Response response) {
		((Activity)getContext()).runOnUiThread(new ShowDefaultTitle(this));
	}
}
