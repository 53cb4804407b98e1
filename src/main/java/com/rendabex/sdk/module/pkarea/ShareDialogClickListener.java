/*
 * On each click, builds a new DialogShare and stores it in the activity's shareDialog field. It
 * then shows it through showView with the label 立即分享 and that dialog's own share click listener.
 */
package com.rendabex.sdk.module.pkarea;

import android.view.View;

import com.rendabex.sdk.controller.view.DialogShare;

/**
 * 分享对话框按钮点击监听器
 */
final class ShareDialogClickListener implements View.OnClickListener {
	private PkAreaActivity activity;

	ShareDialogClickListener(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.shareDialog = new DialogShare(activity);
		activity.showView("分享联系人", activity.shareDialog, "立即分享",
				activity.shareDialog.getShareClickListener());
	}
}
