package zjq.scene.screen;

import app.game.scene.GameView;

/**
 * Scene pushed by GameView; its content is written in a later issue. Until then a tap outside
 * the panel closes it (EventScene.update).
 */
public class HelpScene extends EventScene {
    public HelpScene(GameView view) {
        super(view);
    }
}
