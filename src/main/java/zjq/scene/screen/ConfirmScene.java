/*
 * Shows the player's user name and a DELETE button that opens an InputDialog for the account name.
 * The typed name arrives through onInput, and the next update sends it as request 15, closing the
 * scene once the send succeeds.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.InputDialog;
import app.net.RequestDispatcher;
import com.sdk.api.Logger;
import compat.midp.lib.ui.Graphics;

import java.util.Vector;

/**
 * The account's delete (menu page 1, button 1): DELETE asks for the account's name (InputDialog)
 * and sends request 15 with it. A delete that the server takes puts the game in state 7, which
 * starts it again as a new player.
 */
public class ConfirmScene extends EventScene {
    /** The account typed, until update sends it (InputDialog answers on the UI thread). */
    volatile String typed;

    public ConfirmScene(GameView view) {
        super(view);
    }

    public void onInput(int code) {
        this.typed = InputDialog.lastInput;
    }

    public void update() {
        String account = this.typed;
        if (account != null) {
            // Cleared before sending so a failed request is not repeated every frame; the scene
            // stays open and DELETE can be tapped again.
            this.typed = null;
            Vector args = new Vector();
            args.addElement(account);
            RequestDispatcher.reset();
            if (RequestDispatcher.send(15, args)) {
                close();
            }
            return;
        }
        if (tapped(new short[][]{this.bounds[0][3]}) == 0) {
            new InputDialog(this, 15, "Account", Logger.getUserName());
        }
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[] title = this.bounds[0][2];
        this.view.tileMap.drawStringFormatted(g, Logger.getUserName(), (title[0] + title[2]) / 2, title[1], 1, TEXT_COLOR, 0);
        drawButton(g, this.bounds[0][3], "DELETE", 0);
    }
}
