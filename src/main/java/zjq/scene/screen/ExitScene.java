/*
 * Reuses GuildScene's member rows, filled once from whatever RequestDispatcher.result holds when
 * the scene is built, and adds a result line in the title cell. RESULT sends request 35 and, when
 * the send succeeds, turns the reply into text with describe.
 */
package zjq.scene.screen;

import java.util.Vector;

import app.game.scene.GameView;
import app.net.RequestDispatcher;
import compat.midp.lib.ui.Graphics;

/**
 * Team: the menu starts a team (request 34, startTeam(1, 0, 3)) and leaves its members in
 * RequestDispatcher.result; they show one row each as the guild's. RESULT asks for the team's
 * result (request 35, getTeamResult) and shows it under the members. Both requests' failures are
 * hidden while the tutorial runs, as the network thread does.
 */
public class ExitScene extends GuildScene {
    public String result = "";

    public ExitScene(GameView view) {
        super(view);
        // A reply that is not player records leaves the rows empty.
        members(view, RequestDispatcher.result, this.profiles, this.players);
    }

    /** The result as the reply gives it: a record's fields in order, or the reply's text. */
    static String describe(Object reply) {
        if (!(reply instanceof Object[])) {
            return String.valueOf(reply);
        }
        Object[] fields = (Object[]) reply;
        String text = "";
        for (int i = 0; i < fields.length; i++) {
            // Fields are joined by two spaces: a reply {3, 7} reads "3  7".
            text += (i == 0 ? "" : "  ") + fields[i];
        }
        return text;
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        drawMembers(g, this.bounds[0][1]);
        drawRow(g, this.result, this.bounds[0][2]);
        drawButton(g, this.bounds[0][3], "RESULT", 0);
    }

    public void update() {
        if (tapped(new short[][]{this.bounds[0][3]}) == 0) {
            RequestDispatcher.reset();
            if (RequestDispatcher.send(35, new Vector())) {
                this.result = describe(RequestDispatcher.result);
            }
        }
    }
}
