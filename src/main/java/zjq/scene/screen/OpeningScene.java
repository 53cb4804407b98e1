package zjq.scene.screen;

import app.game.scene.GameView;

/**
 * The screen of GameView state 3, the only scene on the stack in that state. What it shows, and
 * leaving the state, are written with the start path (issue "the game starts"); until then it
 * stays (closing it would leave the state with no screen).
 */
public class OpeningScene extends EventScene {
    public OpeningScene(GameView view) {
        super(view);
    }

    public void update() {
    }
}
