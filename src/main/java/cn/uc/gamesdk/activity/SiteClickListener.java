/*
 * Opens the SDK's official site in the browser when the home-page info button is clicked, passing
 * the application context rather than the activity.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.util.BrowserUtil;

/**
 * 首页中的官网信息按钮点击
 * 
 */
final class SiteClickListener implements View.OnClickListener {
	final PayActivity activity;
	SiteClickListener(PayActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(final View v) {
		// 跳转到官网
		BrowserUtil.openInBrowser("http://www.gamesdk.example",
				activity.getApplicationContext());
	}
}
