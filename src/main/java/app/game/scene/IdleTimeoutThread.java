/*
 * Background loop that refreshes the player after a stretch without a refresh, checking once a
 * second. The clock runs only while a session exists, its state is at least 8, the logger is ready
 * and the game thread is not paused; otherwise lastRefreshTime is held at now. The wait is 120 s
 * while requestCount is 0 and 300 s otherwise. A failing refresh is printed and still restarts the
 * wait, and the loop never ends.
 */
package app.game.scene;

import app.net.RequestDispatcher;

import com.seltenor.sevn.game.GameThread;
import com.sdk.api.Logger;

final class IdleTimeoutThread extends Thread {

    protected IdleTimeoutThread() {
    }

    @Override
    public final void run() {
        GameView.lastRefreshTime = System.currentTimeMillis();
        while (true) {
            if (AppConfig.session != null &&
                AppConfig.session.getState() >= 8 &&
                Logger.isReady() &&
                !GameThread.getInstance().isPaused()) {
                if ((RequestDispatcher.requestCount == 0 &&
                     System.currentTimeMillis() - GameView.lastRefreshTime >= 120000L)
                    || (RequestDispatcher.requestCount != 0 &&
                        System.currentTimeMillis() - GameView.lastRefreshTime >= 300000L)) {
                    try {
                        RequestDispatcher.requestCount = 0;

                        AppConfig.session.game.player.refresh(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GameView.lastRefreshTime = System.currentTimeMillis();
                }
            } else {
                GameView.lastRefreshTime = System.currentTimeMillis();
            }
            try {
                Thread.sleep(1000); // sleep 1 秒防死循环
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
