package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;

/**
 * User-agreement gate: GameView pushes it on the menu until accepted. Its text is written in a
 * later issue; until then any tap accepts and closes it.
 */
public class AgreementScene extends EventScene {
    /** Until true, GameView pushes this scene before any menu logic. */
    public static boolean accepted = false;

    public AgreementScene(GameView view) {
        super(view);
    }

    public void update() {
        if (TileMap.hitTest(fullScreen()) != -1) {
            accepted = true;
            close();
        }
    }
}
