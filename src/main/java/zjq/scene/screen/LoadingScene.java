/*
 * Shows a bar that grows with the time since the scene was made. Once a second has passed, it
 * closes itself and switches GameView to state 8. update does the switch, and paint only reads the
 * clock.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import compat.midp.lib.ui.Graphics;

/**
 * The screen of GameView state 6, the new game's last step: a loading bar that fills in a second,
 * then the menu (state 8), where the tutorial starts for the new hero.
 */
public class LoadingScene extends EventScene {
    static final long DURATION = 1000L;
    /**
     * Set at construction, so the second counts from then.
     */
    final long start = System.currentTimeMillis();

    public LoadingScene(GameView view) {
        super(view);
    }

    public void update() {
        if (System.currentTimeMillis() - this.start >= DURATION) {
            close();
            this.view.setState((byte) 8);
        }
    }

    public void paint(Graphics g) {
        fillRect(g, 0, 0, GameView.screenWidth, GameView.screenHeight, 0);
        short[] row = this.bounds[0][3];
        // Capped at DURATION so the bar never overruns; e.g. 500 ms fills half the inner width.
        long done = Math.min(DURATION, System.currentTimeMillis() - this.start);
        drawPanel(g, new short[]{this.bounds[0][1][0], row[1], this.bounds[0][1][2], row[3]});
        fillRect(g, this.bounds[0][1][0] + 2, row[1] + 2, this.bounds[0][1][0] + 2 + (int) ((this.bounds[0][1][2] - this.bounds[0][1][0] - 4) * done / DURATION), row[3] - 2, BORDER_COLOR);
    }
}
