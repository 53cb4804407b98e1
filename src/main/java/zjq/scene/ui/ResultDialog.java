/*
 * paint stores the result of drawPages, the pages that fit, in the inherited shown field, and
 * update hands the tap handling to the inherited updatePages. Subclasses change only the panel's
 * cells.
 */
package zjq.scene.ui;

import app.game.scene.GameView;
import app.game.scene.ui.ChatLog;
import compat.midp.lib.ui.Graphics;

/**
 * Reward dialog (GameProgress.runDialogue): a text page followed by one page per item received,
 * each starting with the item's icon. As many whole pages as fit are shown together; a tap shows
 * the next ones, and after the last the dialog closes.
 */
public class ResultDialog extends ChatLog {
    public ResultDialog(GameView view) {
        super(view);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        this.shown = drawPages(g, this.bounds[0][1]);
    }

    public void update() {
        updatePages();
    }
}
