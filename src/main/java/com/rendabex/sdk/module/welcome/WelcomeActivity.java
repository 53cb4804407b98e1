/*
 * Full-screen splash activity that shows the welcome image filling the window, then starts SDK
 * init with itself as the listener. When init finishes, onInitFinished asks the SDK to
 * reinitialize and then closes the splash.
 */
package com.rendabex.sdk.module.welcome;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.OnInitFinishedListener;
import com.rendabex.sdk.module.launch.RendaBexInterface;

/**
 * 开机启动画面类，显示开机画面，并设置初始化完成的监听
 */
public class WelcomeActivity extends ActivityController implements
		OnInitFinishedListener {

	/**
	 * 初始化完成后关闭启动画面
	 */
	@Override
	public final void onInitFinished() {
		// The SDK is reinitialized before finish, while this activity is still alive as the
		// context it was fetched with.
		RendaBexInterface.getInstance(this).reinitialize();
		finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// 隐藏顶部状态条
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImageView launchView = new ImageView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		launchView.setLayoutParams(lp);
		launchView.setImageDrawable(RendaBexInterface.getInstance(this)
				.loadWelcomeImage());
		setContentView(launchView);

		// Passing this as the listener makes onInitFinished the only place where the splash calls
		// finish.
		RendaBexInterface.getInstance(this).initSdk(null, null, this); // 初始化完成接口
	}
}
