/*
 * A Runnable whose run calls checkInstalledGame on the single game activity instance.
 */
package app.game.scene;

import com.seltenor.sevn.game.GameActivity;

final class GameFlushTask implements Runnable {
    final GameView view;

    GameFlushTask(GameView gameView) {
        this.view = gameView;
    }

    @Override
    public final void run() {
        GameActivity.getInstance().checkInstalledGame();
    }
}
