package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.ServerInfo;
import app.game.scene.TileMap;
import app.net.RequestDispatcher;
import compat.midp.lib.ui.Graphics;

import java.util.Vector;

/**
 * The screen of GameView state 3, the only scene on the stack in that state. It shows the opening
 * text, text block 3 one line per page ('|' breaks a line), under the hero's opening animation.
 * A tap shows the next page; the tap on the last page signs in (request 10), loads the save kept
 * on this device or, without one, makes a new hero of class 0 (and starts the timed reward's
 * first wait), and leaves for the menu (state 8).
 */
public class OpeningScene extends EventScene {
    String[] pages;
    int page = 0;

    public OpeningScene(GameView view) {
        super(view);
        // the text panel across the lower third of the screen
        this.bounds[0] = panelCells(40, GameView.screenHeight * 2 / 3, GameView.screenWidth - 40, GameView.screenHeight - 20);
        Vector lines = new Vector();
        String text = TileMap.resourceNames == null ? "" : TileMap.resourceNames[3];
        for (int i = 0; TileMap.getLine(text, i).length() > 0; i++) {
            lines.addElement(TileMap.getLine(text, i));
        }
        this.pages = new String[lines.size()];
        lines.copyInto(this.pages);
    }

    public void update() {
        if (TileMap.hitTest(fullScreen()) != -1 && ++this.page >= this.pages.length) {
            Vector args = new Vector();
            args.addElement(Boolean.FALSE);
            args.addElement(ServerInfo.defaultServer);
            RequestDispatcher.reset();
            RequestDispatcher.send(10, args);
            if (!this.view.game.loadGame()) {
                this.view.game.player.initFromTemplate((byte) 0);
                this.view.timedReward.clear();
            }
            close();
            this.view.setState((byte) 8);
        }
    }

    public void paint(Graphics g) {
        fillRect(g, 0, 0, GameView.screenWidth, GameView.screenHeight, 0);
        // UI set 30 item 0 is the opening's backdrop
        this.view.tileMap.drawItem(g, this.view.tileMap.uiSets[30], GameView.screenWidth / 2, GameView.screenHeight / 2, 0, -1);
        this.view.game.player.render(g, this.view.game.viewport);
        if (this.page < this.pages.length) {
            short[] box = this.bounds[0][0];
            drawPanel(g, box);
            String[] lines = this.view.tileMap.wrapText(this.pages[this.page], '|', box[2] - box[0] - 40);
            int y = box[1] + 12;
            for (int i = 0; i < lines.length; i++) {
                y += this.view.tileMap.drawStringFormatted(g, lines[i], box[0] + 20, y, 0, TEXT_COLOR, 0);
            }
        }
    }
}
