package app.game.scene.ui;

import app.game.scene.GameView;

/**
 * The "recharge?" variant of ChatLog: the same paged text, closed the same way.
 */
public class ReportPanel extends ChatLog {
    public ReportPanel(GameView view) {
        super(view);
    }
}
