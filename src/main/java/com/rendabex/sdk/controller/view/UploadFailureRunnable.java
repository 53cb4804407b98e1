package com.rendabex.sdk.controller.view;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.util.Tool;

/**
 * 上传头像失败后执行的Runnable，关闭对话框并提示失败
 * 
 */
final class UploadFailureRunnable implements Runnable {

    private UserPicView view;

    UploadFailureRunnable(UserPicView container) {
        view = container;
    }

    @Override
    public final void run() {
        // Dismiss through the hosting ActivityController when the view lives in one, otherwise
        // through the RendaBexInterface instance for that context.
        if (this.view.getContext() instanceof ActivityController) {
            ((ActivityController) this.view.getContext()).dismissAllDialogs();
        } else {
            RendaBexInterface.getInstance(this.view.getContext())
                    .dismissDialogs();
        }

        // The toast is shown after the dialogs are dismissed.
        Tool.showToast("上传头像失败！");
    }
}
