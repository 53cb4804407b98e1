/*
 * Splits the name step between two callers: onInput, called by InputDialog, only stores the answer
 * in typed, and update, on the game loop, takes it, clears it and posts it. The name request is
 * therefore never sent from inside the dialog's callback. The server list is fetched once, in the
 * constructor, and afterwards only read. update and paint build the same row rectangles, so a
 * tapped row index matches the row drawn there.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.InputDialog;
import app.game.scene.ServerInfo;
import app.game.scene.TileMap;
import app.net.RequestDispatcher;
import com.sdk.api.Logger;
import com.sdk.data.ServerRecord;
import compat.midp.lib.ui.Graphics;

import java.util.Vector;

/**
 * The screen of GameView state 5, the new game's second step: the server list (request 30; a tap
 * on a server makes it the one the logins land on) and the hero's name. OK asks for the name
 * (InputDialog); the name is posted (request 36) and, once the server takes it, the game loads
 * (state 6). A name that the server refuses leaves the step as it was.
 */
public class PrepareScene extends EventScene {
    /**
     * Stays empty when request 30 fails, so no rows are drawn and no tap can pick a server.
     */
    ServerRecord[] servers = new ServerRecord[0];
    /** The name typed, until update posts it (InputDialog answers on the UI thread). */
    volatile String typed;

    public PrepareScene(GameView view) {
        super(view);
        RequestDispatcher.reset();
        if (RequestDispatcher.send(30, new Vector())) {
            this.servers = (ServerRecord[]) RequestDispatcher.result;
        }
    }

    public void onInput(int code) {
        this.typed = InputDialog.lastInput;
    }

    public void update() {
        // Read once into a local so that the null check and the post use the same name.
        String name = this.typed;
        if (name != null) {
            this.typed = null;
            Vector args = new Vector();
            args.addElement(name);
            RequestDispatcher.reset();
            if (RequestDispatcher.send(36, args)) {
                // The name reaches the hero only after the server accepts it. On a refusal typed
                // is already null, so update waits for another OK.
                this.view.game.player.name = name;
                close();
                this.view.setState((byte) 6);
            }
            // A frame that posts a name handles no taps.
            return;
        }
        // Capped at both the server count and the rows that fit, so every index hitTest returns is
        // valid in servers.
        short[][] rows = rowRects(this.bounds[0][1], Math.min(this.servers.length, rowsIn(this.bounds[0][1])));
        int row = TileMap.hitTest(rows);
        if (row >= 0) {
            ServerInfo.defaultServer = this.servers[row].getName();
        } else if (TileMap.hitTest(new short[][]{this.bounds[0][3]}) == 0) {
            // onInput ignores the code passed here and only reads InputDialog.lastInput. The
            // dialog opens with Logger.getName() as its default.
            new InputDialog(this, 36, "Name", Logger.getName());
        }
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[][] rows = rowRects(this.bounds[0][1], Math.min(this.servers.length, rowsIn(this.bounds[0][1])));
        for (int i = 0; i < rows.length; i++) {
            String name = this.servers[i].getName();
            drawRow(g, (name.equals(ServerInfo.defaultServer) ? "> " : "") + name, rows[i]);
        }
        drawButton(g, this.bounds[0][3], TileMap.getLine(TileMap.resourceNames[1], 0), 0);
    }
}
