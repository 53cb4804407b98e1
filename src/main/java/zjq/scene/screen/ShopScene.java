/*
 * The constructor lays out the hero's spot and the three class buttons from the panel's bottom
 * edge. A tap on button i in update builds class i and leaves for state 5; paint draws the current
 * hero and the buttons.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.SoundPlayer;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;

/**
 * The screen of GameView state 4, the new game's first step: the choice of the hero's class. Its
 * layout is built here, as GameView places the hero at cell 4 right after constructing it. A tap
 * on a class makes the hero of that class (table 0 row = class) with its daily tasks, as a new day
 * gives them, plays the class's create sound and goes on to the name (state 5).
 */
public class ShopScene extends EventScene {
    short[][] classes;

    public ShopScene(GameView view) {
        super(view);
        short[] panel = this.bounds[0][0];
        int middle = (panel[0] + panel[2]) / 2;
        // cell 4: where the hero stands; the class buttons fill the row under it
        this.bounds[0][4] = new short[]{(short) middle, (short) (panel[3] - 80), (short) middle, (short) (panel[3] - 80)};
        // Three buttons in a strip from 55 px to 10 px above the bottom edge, inset 20 px from
        // each side.
        this.classes = buttonRects(new short[]{(short) (panel[0] + 20), (short) (panel[3] - 55), (short) (panel[2] - 20), (short) (panel[3] - 10)}, 3);
    }

    public void update() {
        int chosen = TileMap.hitTest(this.classes);
        if (chosen >= 0) {
            // The button index is the class, so buttons 0 to 2 give classes 0 to 2 and sound
            // effects 22 to 24.
            this.view.game.player.initFromTemplate((byte) chosen);
            this.view.game.shuffleDailyTasks();
            SoundPlayer.playEffect(22 + chosen);
            // The scene closes before the state change that brings in the name step.
            close();
            this.view.setState((byte) 5);
        }
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        this.view.game.player.render(g, this.view.game.viewport);
        for (int i = 0; i < this.classes.length; i++) {
            drawButton(g, this.classes[i], String.valueOf(i + 1), 0);
        }
    }
}
