package zjq.scene.screen;

import app.game.scene.GameView;

/**
 * Stage picker. stage (row of table 13) and difficulty are read by GameState when the battle
 * starts. What the scene shows is written in a later issue; until then a tap outside its panel
 * closes it.
 */
public class ChoiceScene extends EventScene {
    public static int stage = 0;
    public static int difficulty = 0;
    public byte kind;

    public ChoiceScene(GameView view, byte kind) {
        super(view);
        this.kind = kind;
    }
}
