/*
 * Keeps two parallel Vectors, profiles and players, that only add and the removals in update
 * change, so index i of one always matches index i of the other. paint and update size their rows
 * from the same rows() call, so drawn rows and tappable rects line up. The constructor takes the
 * challengers from RequestDispatcher.result, the ARENA button replaces both lists with the players
 * of request 26, and a FIGHT tap hands the matching BattlePlayer to fight.
 */
package zjq.scene.screen;

import java.util.Vector;

import app.battle.BattlePlayer;
import app.battle.BattleSetup;
import app.battle.CombatProfile;
import app.battle.OpponentSetup;
import app.game.scene.GameView;
import app.net.RequestDispatcher;
import compat.midp.lib.ui.Graphics;

/**
 * Arena: the challengers that the menu asked for (request 29 with arg 0, BattleSetup[]), or the
 * arena's players (request 26, OpponentSetup[]), one row each with name, level, VIP and attack.
 * Answering one fights it as an arena battle (mode 4), whose result goes back with request 28;
 * once every challenger has been answered, finished stops the menu counting challenges. The
 * statics are read by GameState when a battle starts; rank is kept in the save through
 * ProfileSerializer.
 */
public class ArenaScene extends EventScene {
    /** Set once the pending challenges have been handled, so the menu stops counting them. */
    public static boolean finished = false;
    public static int rank = 0;
    public static int opponentLevel = 1;
    public static Rival opponent;

    /**
     * The rival of an arena battle, as Unit.setupRival takes it.
     */
    public static class Rival {
        public String name = "";
        public short sceneId;
        public int[] stats;
        public short[] cards;
    }

    /** The rows: the challengers' or the arena players' profiles, and the opponents built from them. */
    Vector profiles = new Vector();
    Vector players = new Vector();
    /** Challengers not yet answered; -1 while the arena players are shown. */
    int unanswered = -1;

    public ArenaScene(GameView view) {
        super(view);
        // Only a BattleSetup[] result fills the lists; any other result leaves them empty and
        // unanswered at -1.
        if (RequestDispatcher.result instanceof BattleSetup[]) {
            BattleSetup[] setups = (BattleSetup[]) RequestDispatcher.result;
            for (int i = 0; i < setups.length; i++) {
                // Null slots are skipped, so unanswered counts only real challengers: three setups
                // with one null give 2.
                if (setups[i] != null) {
                    add(setups[i].data);
                }
            }
            this.unanswered = this.profiles.size();
        }
    }

    void add(CombatProfile profile) {
        // Each profile gets its own BattlePlayer, built from it, which supplies the attack shown
        // in the row and is the opponent handed to fight.
        BattlePlayer player = new BattlePlayer(this.view.game);
        player.init(profile);
        this.profiles.addElement(profile);
        this.players.addElement(player);
    }

    public static int getRank() {
        return rank;
    }

    public static int getOpponentLevel() {
        return opponentLevel;
    }

    public static Rival getOpponent() {
        return opponent;
    }

    /** A player's row: name, level, VIP and attack. */
    static String describe(CombatProfile profile, BattlePlayer player) {
        // Level comes from stats[6] and the VIP figure from profile.rank, so a row reads descText
        // followed by "  Lv12  VIP3  ATK 450".
        return profile.descText + "  Lv" + profile.stats[6] + "  VIP" + profile.rank + "  ATK " + player.getAttack();
    }

    /** The fight button at the right end of a row. */
    static short[] fightRect(short[] row) {
        // The button takes the last 90 pixels of the row's width and the row's full height.
        return new short[]{(short) (row[2] - 90), row[1], row[2], row[3]};
    }

    short[][] rows() {
        // Capped at what fits in bounds row 1, so profiles beyond that are neither drawn nor
        // tappable.
        return rowRects(this.bounds[0][1], Math.min(rowsIn(this.bounds[0][1]), this.profiles.size()));
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            drawRow(g, describe((CombatProfile) this.profiles.elementAt(i), (BattlePlayer) this.players.elementAt(i)), rows[i]);
            drawButton(g, fightRect(rows[i]), "FIGHT", 0);
        }
        drawButton(g, this.bounds[0][3], "ARENA", 0);
    }

    public void update() {
        short[][] rows = rows();
        // The fight rects come first and the ARENA button goes last, so its hit index equals
        // rows.length and every lower index is a row number.
        short[][] rects = new short[rows.length + 1][];
        for (int i = 0; i < rows.length; i++) {
            rects[i] = fightRect(rows[i]);
        }
        rects[rows.length] = this.bounds[0][3];
        int hit = tapped(rects);
        if (hit == rows.length) {
            // the arena's players
            RequestDispatcher.reset();
            // The lists are replaced only when send succeeds and retryCount equals 9; otherwise
            // the current rows stay.
            if (RequestDispatcher.send(26, new Vector()) && RequestDispatcher.retryCount == 9) {
                OpponentSetup[] setups = (OpponentSetup[]) RequestDispatcher.result;
                this.profiles.removeAllElements();
                this.players.removeAllElements();
                for (int i = 0; i < setups.length; i++) {
                    if (setups[i] != null) {
                        add(setups[i].data);
                    }
                }
                // -1 marks the rows as arena players, so fights from them no longer count down
                // challengers.
                this.unanswered = -1;
            }
        } else if (hit >= 0) {
            // Counts down only while challengers are shown, and the tap that brings it to 0 sets
            // finished; with two challengers, the second FIGHT tap sets it.
            if (this.unanswered > 0 && --this.unanswered == 0) {
                finished = true;
            }
            // Every row fights in mode 4, whether it holds a challenger or an arena player.
            fight(this.view, (BattlePlayer) this.players.elementAt(hit), 4);
        }
    }

    /**
     * Starts a battle against another player: the opponent is set and the battle begins in the
     * given mode. An arena battle (mode 4) leaves HP as it was: its result sets HP to Hero.gold.
     */
    public static void fight(GameView view, BattlePlayer opponent, int mode) {
        if (mode == 4) {
            // Keeps the current HP (stat 31) in player.gold for the result to use; other modes
            // leave gold untouched.
            view.game.player.gold = view.game.player.getStat((byte) 31);
        }
        view.game.setCustomOpponent(opponent);
        startBattle(view, mode, 5);
    }
}
