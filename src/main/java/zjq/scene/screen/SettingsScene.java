/*
 * onInput adds each typed text to typed. For a two-text request it then opens the second dialog;
 * otherwise it marks the request ready. On its next run, update takes the whole vector as the
 * request's arguments and starts a new one. A row index is used directly in ROWS, REQUESTS and the
 * hint list, so all three must keep the same order.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.InputDialog;
import app.game.scene.SoundPlayer;
import app.net.RequestDispatcher;
import com.sdk.api.Logger;
import compat.midp.lib.ui.Graphics;

import java.util.Vector;

/**
 * Settings (menu page 0, button 11): the sound switch and the account requests that take typed
 * text (InputDialog): log in with an account and password (13), change the password, old then
 * new (14), rename the hero (17, with the hero's class as its icon), register the guest under an
 * account name (18). The net thread shows each request's result.
 */
public class SettingsScene extends EventScene {
    static final String[] ROWS = {"SOUND", "LOG IN", "PASSWORD", "RENAME", "REGISTER"};
    /** The request of each row; the first row is the sound switch. */
    static final int[] REQUESTS = {0, 13, 14, 17, 18};
    /**
     * Built once in the constructor; paint and update use the same rects.
     */
    short[][] rows;
    /** The texts typed for the request being asked, in order. */
    Vector typed = new Vector();
    /** The request whose texts are all typed, until update sends it (InputDialog answers on the UI thread). */
    volatile int ready = -1;

    public SettingsScene(GameView view) {
        super(view);
        this.rows = column(this.bounds[0][1], ROWS.length);
    }

    /** count buttons one under another from the top of the box. */
    static short[][] column(short[] box, int count) {
        short[][] rects = new short[count][];
        for (int i = 0; i < count; i++) {
            // Rows are 36 px tall on a 42 px pitch, so row 2 spans from box top + 84 to box top +
            // 120.
            rects[i] = new short[]{box[0], (short) (box[1] + i * 42), box[2], (short) (box[1] + i * 42 + 36)};
        }
        return rects;
    }

    public void onInput(int code) {
        this.typed.addElement(InputDialog.lastInput);
        // a login asks for the password after the account, a change for the new password after the old
        if ((code == 13 || code == 14) && this.typed.size() == 1) {
            new InputDialog(this, code, code == 13 ? "Password" : "New password", "");
        } else {
            // Every other request takes one text, so a single answer makes it ready.
            this.ready = code;
        }
    }

    public void update() {
        int request = this.ready;
        if (request >= 0) {
            this.ready = -1;
            // The vector is handed over whole and a fresh one is started, so texts typed for the
            // next request never mix into these arguments.
            Vector args = this.typed;
            this.typed = new Vector();
            if (request == 17) {
                // The rename's arguments are the typed name followed by the hero's mode.
                args.addElement(new Integer(this.view.game.player.mode));
            }
            RequestDispatcher.reset();
            if (RequestDispatcher.send(request, args) && request == 17) {
                // Only a successful rename changes the local name; args element 0 is the name that
                // was typed.
                this.view.game.player.name = (String) args.elementAt(0);
            }
            return;
        }
        int row = tapped(this.rows);
        if (row == 0) {
            // Flips a static flag, then starts music 1 looping or pauses the music to match.
            SoundPlayer.enabled = !SoundPlayer.enabled;
            if (SoundPlayer.enabled) {
                SoundPlayer.playMusic(1, true);
            } else {
                SoundPlayer.pauseMusic();
            }
        } else if (row > 0) {
            // Starting a new request drops any texts left over from a dialog that was never
            // finished.
            this.typed = new Vector();
            String[] hints = {"", "Account", "Old password", "Name", "Account"};
            // The default text is the hero's name for a rename, empty for the old password, and
            // the user name otherwise.
            new InputDialog(this, REQUESTS[row], hints[row], row == 3 ? this.view.game.player.name : row == 2 ? "" : Logger.getUserName());
        }
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[] title = this.bounds[0][2];
        this.view.tileMap.drawStringFormatted(g, Logger.getUserName() + "  " + this.view.game.player.name, (title[0] + title[2]) / 2, title[1], 1, TEXT_COLOR, 0);
        for (int i = 0; i < this.rows.length; i++) {
            drawButton(g, this.rows[i], i == 0 ? ROWS[0] + (SoundPlayer.enabled ? " ON" : " OFF") : ROWS[i], 0);
        }
    }
}
