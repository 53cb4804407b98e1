package zjq.game.screen;

import app.game.scene.GameView;
import zjq.scene.screen.EventScene;

/**
 * Challenge run (GameView.challengeScreen), restarted with the saved challenge id when a save is
 * loaded. What it shows is written in a later issue; until then a tap outside its panel closes it.
 */
public class ChallengeScreen extends EventScene {
    public int challengeId;

    public ChallengeScreen(GameView view) {
        super(view);
    }

    public void start(int id) {
        this.challengeId = id;
    }
}
