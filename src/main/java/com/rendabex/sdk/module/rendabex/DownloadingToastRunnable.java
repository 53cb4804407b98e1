/*
 * Runnable that shows one fixed toast saying a game is downloading.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.Tool;

final class DownloadingToastRunnable implements Runnable {

    @Override
    public final void run() {
        Tool.showToast("游戏正在下载...");
    }
}
