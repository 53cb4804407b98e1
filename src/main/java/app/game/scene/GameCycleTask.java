/*
 * A Runnable that, when run, asks the single game activity instance to exit the application.
 */
package app.game.scene;

import com.seltenor.sevn.game.GameActivity;

final class GameCycleTask implements Runnable {
    final GameView view;

    GameCycleTask(GameView gameView) {
        this.view = gameView;
    }

    @Override
    public final void run() {
        GameActivity.getInstance().exitApp();
    }
}
