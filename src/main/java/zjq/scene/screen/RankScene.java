/*
 * profiles and players are parallel vectors that show always refills together, so index i in each
 * belongs to the same row. load sends a tab's request or requests and commits tab and start only
 * once a reply arrives, so a failed request leaves the current page on screen. The constructor
 * reads the reply of the menu's earlier request from RequestDispatcher.result, so it has to be
 * built straight after that request. update numbers its tap targets in the order paint lays them
 * out: three tabs, two page buttons, then one fight button per row.
 */
package zjq.scene.screen;

import java.util.Vector;

import com.sdk.api.Logger;
import com.sdk.data.FriendRecord;
import com.sdk.data.PlayerRecord;

import app.battle.BattlePlayer;
import app.battle.CombatProfile;
import app.game.scene.GameView;
import app.game.scene.TileMap;
import app.net.RequestDispatcher;
import compat.midp.lib.ui.Graphics;

/**
 * Friends and rankings. The menu asked for the first friends (request 20, PlayerRecord[]); the
 * number of friends counts for the friends achievement. Tabs show the friends (further pages with
 * request 16, then their records with request 2) and the two rankings (requests 8 and 9). A row
 * shows name, level, VIP and attack; a friend can be fought (mode 2, one stamina, as a stage).
 */
public class RankScene extends EventScene {
    static final String[] TABS = {"FRIENDS", "SCORE", "WINS"};
    /** Rows of a page. */
    static final int PAGE = 5;
    int tab = 0;
    /**
     * Position of the page's first row in the whole list, used for paging and for the ranking
     * numbers.
     */
    int start = 0;
    Vector profiles = new Vector();
    Vector players = new Vector();

    public RankScene(GameView view) {
        super(view);
        show(RequestDispatcher.result);
        // The count comes from the rows kept, which show caps at PAGE.
        view.game.checkFriendAchievements(this.profiles.size());
    }

    /** Shows the records of a reply (PlayerRecord[]); another reply leaves the rows as they are. */
    void show(Object reply) {
        if (!(reply instanceof PlayerRecord[])) {
            return;
        }
        PlayerRecord[] records = (PlayerRecord[]) reply;
        this.profiles.removeAllElements();
        this.players.removeAllElements();
        // No more than PAGE records are kept, even if the reply holds more.
        for (int i = 0; i < records.length && i < PAGE; i++) {
            CombatProfile profile = new CombatProfile(records[i]);
            // Each row gets its own BattlePlayer, built from its profile, which describe and fight
            // then use directly.
            BattlePlayer player = new BattlePlayer(this.view.game);
            player.init(profile);
            this.profiles.addElement(profile);
            this.players.addElement(player);
        }
    }

    /** Asks for a page of the tab: friends with request 16 then 2, the rankings with 8 and 9. */
    void load(int tab, int start) {
        Vector args = new Vector();
        RequestDispatcher.reset();
        if (tab == 0) {
            args.addElement(Logger.getUserId());
            args.addElement(Boolean.TRUE);
            args.addElement(new Integer(start));
            args.addElement(new Integer(PAGE));
            args.addElement(new Integer(1));
            if (!RequestDispatcher.send(16, args)) {
                return;
            }
            FriendRecord[] friends = (FriendRecord[]) RequestDispatcher.result;
            String where = "";
            // Builds an OR filter over the page's friends. Two friends, for example, give AUID =
            // 'a' OR AUID = 'b'.
            for (int i = 0; i < friends.length; i++) {
                where += (i == 0 ? "" : " OR ") + "AUID = '" + friends[i].getAuid() + "'";
            }
            if (friends.length == 0) {
                // no friends on this page: nobody to ask for
                this.tab = tab;
                this.start = start;
                show(new PlayerRecord[0]);
                return;
            }
            // The second request carries the friend filter built above, and tab as its last
            // argument, which is 0 here.
            args = new Vector();
            args.addElement(new Integer(0));
            args.addElement(new Integer(PAGE));
            args.addElement(where);
            args.addElement(Boolean.FALSE);
            args.addElement(Boolean.TRUE);
            args.addElement(Boolean.FALSE);
            args.addElement(new Integer(1));
            args.addElement(new Integer(tab));
            // Reset again, since the send below follows the earlier send of request 16.
            RequestDispatcher.reset();
        } else {
            args.addElement(new Integer(start));
            args.addElement(new Integer(PAGE));
        }
        // Friends use request 2, the score tab uses 8 and the wins tab uses 9. The ranking tabs
        // pass only start and PAGE.
        if (RequestDispatcher.send(tab == 0 ? 2 : tab == 1 ? 8 : 9, args)) {
            this.tab = tab;
            this.start = start;
            show(RequestDispatcher.result);
        }
    }

    short[][] rows() {
        // Capped at the number of profiles held, so elementAt never reads past the vectors.
        return rowRects(this.bounds[0][1], Math.min(rowsIn(this.bounds[0][1]), this.profiles.size()));
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[][] tabs = buttonRects(this.bounds[0][2], 3);
        for (int i = 0; i < tabs.length; i++) {
            drawButton(g, tabs[i], (i == this.tab ? "[" : "") + TABS[i] + (i == this.tab ? "]" : ""), 0);
        }
        short[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            // Ranking rows are numbered from start + 1; the second row of the page starting at 5
            // shows 7. Friend rows get no number.
            drawRow(g, (this.tab == 0 ? "" : (this.start + i + 1) + ". ")
                    + ArenaScene.describe((CombatProfile) this.profiles.elementAt(i), (BattlePlayer) this.players.elementAt(i)), rows[i]);
            if (this.tab == 0) {
                drawButton(g, ArenaScene.fightRect(rows[i]), "FIGHT", 0);
            }
        }
        short[][] pages = buttonRects(this.bounds[0][3], 2);
        drawButton(g, pages[0], "<", 0);
        drawButton(g, pages[1], ">", 0);
    }

    public void update() {
        short[][] rows = rows();
        // Tap targets are laid out as 0 to 2 for the tabs, 3 for previous, 4 for next, and 5 + i
        // for row i.
        short[][] rects = new short[5 + rows.length][];
        System.arraycopy(buttonRects(this.bounds[0][2], 3), 0, rects, 0, 3);
        System.arraycopy(buttonRects(this.bounds[0][3], 2), 0, rects, 3, 2);
        for (int i = 0; i < rows.length; i++) {
            // A ranking row gets a zero-size rect instead of a fight button, which keeps the row
            // indexes aligned.
            rects[5 + i] = this.tab == 0 ? ArenaScene.fightRect(rows[i]) : new short[4];
        }
        int hit = tapped(rects);
        if (hit >= 0 && hit < 3) {
            // Switching tab always starts again at the first page.
            load(hit, 0);
        } else if (hit == 3) {
            // The previous page is clamped at 0.
            load(this.tab, Math.max(0, this.start - PAGE));
        } else if (hit == 4 && this.profiles.size() == PAGE) {
            // Next only works after a full page, the one sign that more rows may follow.
            load(this.tab, this.start + PAGE);
        } else if (hit >= 5) {
            if (!this.view.game.hasAtLeast(1, (byte) 42)) {
                showMessage(this.view, TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 60),
                        new String[]{TileMap.getLine(TileMap.resourceNames[2], 83)}));
                return;
            }
            // hit - 5 is the row index; the fight is started in mode 2.
            ArenaScene.fight(this.view, (BattlePlayer) this.players.elementAt(hit - 5), 2);
        }
    }
}
