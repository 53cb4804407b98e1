/*
 * Runnable that runs after a successful reward. It shows a toast with the gold amount from the
 * AdvAlterMessage, then calls onComplete on the Advertisement's listener when one is set.
 */
package com.rendabex.sdk.controller.view;

import com.rendabex.sdk.controller.other.AdvAlterMessage;
import com.rendabex.sdk.util.Tool;

/**
 * 显示“恭喜您获得xxx游戏豆！”这样文字的公告,
 * 在奖励成功后执行的任务。
 *
 */
final class GameWinNotifier implements Runnable {
    private Advertisement advertisement;
    private final AdvAlterMessage info;

    GameWinNotifier(Advertisement ad, AdvAlterMessage aai) {
        advertisement = ad;
        info = aai;
    }

    @Override
    public final void run() {
        Tool.showToast("恭喜您获得" + info.getGold() + "游戏豆！");
        if (advertisement.listener != null) {
            advertisement.listener.onComplete();
        }
    }
}
