/*
 * Runnable that shows, through Tool.showToast, a message saying the game information could not be
 * fetched.
 */
package com.rendabex.sdk.module.launch;

import com.rendabex.sdk.util.Tool;

final class GameInfoFailNotifier implements Runnable {
    GameInfoFailNotifier() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        Tool.showToast("获取游戏信息失败");
    }
}
