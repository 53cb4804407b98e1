/*
 * Lets the player type a guild name, sends it as request 32 on the next update and, when the send
 * succeeds, rebuilds the member rows from the reply. profiles and players are parallel vectors
 * holding one CombatProfile and one initialised BattlePlayer per record, and drawMembers reads
 * them by the same index. members is static so that subclasses can fill them from other replies.
 */
package zjq.scene.screen;

import java.util.Vector;

import com.sdk.data.PlayerRecord;

import app.battle.BattlePlayer;
import app.battle.CombatProfile;
import app.game.scene.GameView;
import app.game.scene.InputDialog;
import app.net.RequestDispatcher;
import compat.midp.lib.ui.Graphics;

/**
 * Guild: the members of a guild ("sect") whose name the player types in an InputDialog, asked for
 * with request 32 (getSectMembers); a reply of player records shows one row each with name, level,
 * VIP and attack, as the arena's rows.
 */
public class GuildScene extends EventScene {
    public String name = "";
    public Vector profiles = new Vector();
    Vector players = new Vector();
    /** The name typed for request 32 (InputDialog answers on the UI thread; update sends it). */
    String typed;

    public GuildScene(GameView view) {
        super(view);
    }

    /** The rows of a reply of player records; another reply leaves them as they are. */
    static void members(GameView view, Object reply, Vector profiles, Vector players) {
        if (!(reply instanceof PlayerRecord[])) {
            return;
        }
        PlayerRecord[] records = (PlayerRecord[]) reply;
        // Both vectors are cleared together so their indices stay paired.
        profiles.removeAllElements();
        players.removeAllElements();
        for (int i = 0; i < records.length; i++) {
            CombatProfile profile = new CombatProfile(records[i]);
            BattlePlayer player = new BattlePlayer(view.game);
            player.init(profile);
            profiles.addElement(profile);
            players.addElement(player);
        }
    }

    /** Draws the rows of members under the box's top. */
    void drawMembers(Graphics g, short[] box) {
        // Rows beyond what fits in the box are not drawn.
        short[][] rows = rowRects(box, Math.min(rowsIn(box), this.profiles.size()));
        for (int i = 0; i < rows.length; i++) {
            drawRow(g, ArenaScene.describe((CombatProfile) this.profiles.elementAt(i), (BattlePlayer) this.players.elementAt(i)), rows[i]);
        }
    }

    public void onInput(int code) {
        this.typed = InputDialog.lastInput;
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        drawRow(g, this.name, this.bounds[0][2]);
        drawMembers(g, this.bounds[0][1]);
        drawButton(g, this.bounds[0][3], "FIND", 0);
    }

    public void update() {
        if (this.typed != null) {
            Vector args = new Vector();
            args.addElement(this.typed);
            RequestDispatcher.reset();
            if (RequestDispatcher.send(32, args)) {
                // The title changes only when the request succeeds.
                this.name = this.typed;
                members(this.view, RequestDispatcher.result, this.profiles, this.players);
            }
            // Cleared whatever the outcome, so each typed name is sent once.
            this.typed = null;
            return;
        }
        if (tapped(new short[][]{this.bounds[0][3]}) == 0) {
            // The dialog starts with the last name found.
            new InputDialog(this, 32, "GUILD", this.name);
        }
    }
}
