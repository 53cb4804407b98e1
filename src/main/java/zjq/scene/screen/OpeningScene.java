/*
 * Pages through the opening lines, one per tap, and on the tap after the last page signs in and
 * picks the next state. The constructor reads lines until the first empty one, so the text ends at
 * its first blank line. update closes the scene before any state change. The loading-tag check
 * comes before loadGame, so a landing that asks for the boot loads nothing.
 */
package zjq.scene.screen;

import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.ServerInfo;
import app.game.scene.TileMap;
import app.net.RequestDispatcher;
import compat.midp.lib.ui.Graphics;

import java.util.Vector;

/**
 * The screen of GameView state 3, the only scene on the stack in that state. It shows the opening
 * text, text block 3 one line per page ('|' breaks a line), under the hero's opening animation.
 * A tap shows the next page; the tap on the last page signs in (request 10, with the archive),
 * loads the save kept on this device and goes on to the menu (state 8) without the tutorial or,
 * without a save, starts the timed reward's first wait and the new game (state 4). A landing that
 * answers "new version" goes back to the boot (state 2), which starts the update.
 */
public class OpeningScene extends EventScene {
    String[] pages;
    int page = 0;

    public OpeningScene(GameView view) {
        super(view);
        // the text panel across the lower third of the screen
        this.bounds[0] = panelCells(40, GameView.screenHeight * 2 / 3, GameView.screenWidth - 40, GameView.screenHeight - 20);
        Vector lines = new Vector();
        // Without loaded resources there are no pages, and the first tap signs in at once.
        String text = TileMap.resourceNames == null ? "" : TileMap.resourceNames[3];
        // The loop stops at the first empty line.
        for (int i = 0; TileMap.getLine(text, i).length() > 0; i++) {
            lines.addElement(TileMap.getLine(text, i));
        }
        this.pages = new String[lines.size()];
        lines.copyInto(this.pages);
    }

    public void update() {
        // page moves only on a tap, and sign-in runs on the tap that takes it past the last page.
        if (TileMap.hitTest(fullScreen()) != -1 && ++this.page >= this.pages.length) {
            Vector args = new Vector();
            // the landing also downloads the archive, which brings the server's time data that
            // loading a save reads (GameView.playTime, sceneTag, serverData)
            args.addElement(Boolean.TRUE);
            args.addElement(ServerInfo.defaultServer);
            RequestDispatcher.reset();
            RequestDispatcher.send(10, args);
            // A loading tag left by request 10 sends the game back to the boot state before any
            // save is read.
            if (GameState.loadingTag != null) {
                close();
                this.view.setState((byte) 2);
                return;
            }
            close();
            if (this.view.game.loadGame()) {
                // a player with a save goes on where it left off: the tutorial does not start again
                GameView.firstEntry = false;
                this.view.setState((byte) 8);
            } else {
                this.view.timedReward.clear();
                this.view.setState((byte) 4);
            }
        }
    }

    public void paint(Graphics g) {
        fillRect(g, 0, 0, GameView.screenWidth, GameView.screenHeight, 0);
        // UI set 30 item 0 is the opening's backdrop
        this.view.tileMap.drawItem(g, this.view.tileMap.uiSets[30], GameView.screenWidth / 2, GameView.screenHeight / 2, 0, -1);
        this.view.game.player.render(g, this.view.game.viewport);
        // Once page reaches pages.length, only the backdrop and hero are drawn.
        if (this.page < this.pages.length) {
            short[] box = this.bounds[0][0];
            drawPanel(g, box);
            // Breaks at '|' and wraps to the panel width less 20-pixel margins; each drawn line
            // returns its height, which moves y down.
            String[] lines = this.view.tileMap.wrapText(this.pages[this.page], '|', box[2] - box[0] - 40);
            int y = box[1] + 12;
            for (int i = 0; i < lines.length; i++) {
                y += this.view.tileMap.drawStringFormatted(g, lines[i], box[0] + 20, y, 0, TEXT_COLOR, 0);
            }
        }
    }
}
