package zjq.scene.screen;

import app.game.scene.GameView;

/**
 * Scene pushed by GameView; its content is written in a later issue. Until then a tap outside
 * the panel closes it (EventScene.update).
 */
public class ArchiveScene extends EventScene {
    public ArchiveScene(GameView view) {
        super(view);
    }
}
