/*
 * SMS service callback for DialogShare. No-SIM and sending events post toasts to the UI thread,
 * any send result dismisses open dialogs, and a confirmed send records a share action with the
 * server. Dialogs are dismissed through the ActivityController when the context is one, and
 * otherwise through the RendaBexInterface singleton.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;
import android.text.TextUtils;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.message.UserShareAction;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.module.service.ServiceCallback;
import com.rendabex.sdk.util.Utility;

/**
 * 分享短信的回调,负责显示提示语及记录分享
 *
 * 引用：分享界面
 *
 */
final class ShareCallback implements ServiceCallback {
    /**
     * Read by NoSimToast and SendingToast through owner.share.
     */
    final DialogShare share;

    ShareCallback(DialogShare dialog) {
        share = dialog;
    }

    @Override
    public final void onNoSimCard() {
        ((Activity)share.getContext()).runOnUiThread(new NoSimToast(this));
    }

    /**
     * Dismisses dialogs whatever the success flag, code or value.
     */
    @Override
    public final void onSendResult(boolean success, int code, int value) {
        if (share.getContext() instanceof ActivityController) {
            ((ActivityController)share.getContext()).dismissAllDialogs();
        } else {
            RendaBexInterface.getInstance(share.getContext()).dismissDialogs();
        }
    }

    @Override
    public final void onSending() {
        ((Activity)share.getContext()).runOnUiThread(new SendingToast(this));
    }

    @Override
    public final void onSendSuccess() {
        try {
            // Page key precedence: the dialog's inviteText, then the activity's page key, else
            // p11.
            String key = "p11";
            if (!TextUtils.isEmpty(share.inviteText)) {
                key = share.inviteText;
            } else if (share.getContext() instanceof ActivityController) {
                key = ((ActivityController)share.getContext()).getPageKey();
            }
            // 如果传入了source,则使用它记录奖励
            if (share.source != null) {
                // The source becomes the mission id, and the dialog's text is sent as the gid.
                UserShareAction action = new UserShareAction(share);
                action.setMissionId(share.source);
                action.setGid(share.text);
                action.setPageKey(key);
                action.execute();
            } else {
                // 否则仅在配置了任务id时记录
                int taskId = 0;
                try {
                    String str = Utility.getShareTaskId();
                    if (!TextUtils.isEmpty(str)) {
                        // Example: a task id of "42" records mission 42. An empty id keeps 0, and
                        // a non-numeric one is logged and also leaves 0.
                        taskId = Integer.valueOf(str);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Zero means no share task is configured, so nothing is recorded.
                if (taskId != 0) {
                    UserShareAction action = new UserShareAction(share);
                    action.setMissionId(String.valueOf(taskId));
                    action.setGid(share.text);
                    action.setPageKey(key);
                    action.execute();
                }
            }
        } catch (Exception e) {
            // Any other failure while building or running the action is logged, so this callback
            // never throws.
            e.printStackTrace();
        }
    }
}
