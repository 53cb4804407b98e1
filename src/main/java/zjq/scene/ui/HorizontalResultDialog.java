/*
 * Only the panel cells differ from ResultDialog; the paging and drawing are inherited.
 */
package zjq.scene.ui;

import app.game.scene.GameView;

/**
 * The reward dialog shown over a battle: a wide, low panel across the bottom of the screen, so the
 * battle stays in view above it.
 */
public class HorizontalResultDialog extends ResultDialog {
    public HorizontalResultDialog(GameView view) {
        super(view);
        // Spans from mid-screen down to 10 px above the bottom, 20 px in from each side.
        this.bounds[0] = panelCells(20, GameView.screenHeight / 2, GameView.screenWidth - 20, GameView.screenHeight - 10);
    }
}
