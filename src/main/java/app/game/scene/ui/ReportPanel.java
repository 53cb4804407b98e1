/*
 * Adds OK and Cancel buttons under ChatLog's last page and lets them take taps first. On earlier
 * pages, or when neither button is hit, taps fall through to ChatLog's paging, so a tap elsewhere
 * on the last page closes the dialog.
 */
package app.game.scene.ui;

import android.content.Intent;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import com.seltenor.sevn.game.GameActivity;
import com.seltenor.sevn.game.Pay;
import compat.midp.lib.ui.Graphics;

/**
 * The "recharge?" variant of ChatLog: the same paged text, with OK and Cancel (block 1 lines 0
 * and 1) under its last page. OK opens the game's pay screen (Pay); Cancel, or a tap elsewhere on
 * the last page, closes it.
 */
public class ReportPanel extends ChatLog {
    public ReportPanel(GameView view) {
        super(view);
    }

    boolean onLastPage() {
        return this.page == this.pages.size() - 1;
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (onLastPage()) {
            short[][] buttons = buttonRects(this.bounds[0][3], 2);
            drawButton(g, buttons[0], TileMap.getLine(TileMap.resourceNames[1], 0), 0);
            drawButton(g, buttons[1], TileMap.getLine(TileMap.resourceNames[1], 1), 0);
        }
    }

    public void update() {
        // -1 means no button was hit, or the last page is not shown.
        int hit = onLastPage() ? TileMap.hitTest(buttonRects(this.bounds[0][3], 2)) : -1;
        if (hit == 0) {
            // The dialog is closed before the pay activity is started, so it is gone on return.
            close();
            GameActivity activity = GameActivity.getInstance();
            activity.startActivity(new Intent(activity, Pay.class));
        } else if (hit == 1) {
            close();
        } else {
            super.update();
        }
    }
}
