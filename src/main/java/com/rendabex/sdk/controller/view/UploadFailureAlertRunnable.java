package com.rendabex.sdk.controller.view;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.util.Tool;

/**
 * 上传头像失败后执行的Runnable，关闭对话框并提示失败
 * 
 */
final class UploadFailureAlertRunnable implements Runnable {

	private UserPicView view;

	UploadFailureAlertRunnable(UserPicView container) {
		view = container;
	}

	@Override
	public final void run() {
		// Dismiss through the hosting ActivityController when there is one, otherwise through
		// RendaBexInterface, then show the failure toast.
		if (this.view.getContext() instanceof ActivityController) {
			((ActivityController) this.view.getContext()).dismissAllDialogs();
		} else {
			RendaBexInterface.getInstance(this.view.getContext())
					.dismissDialogs();
		}

		Tool.showToast("上传头像失败！");
	}
}
