package zjq.scene.screen;

import app.game.scene.GameView;

/**
 * Arena: the challenges received (request 29 with arg 0) and the rival of a mode 5 battle. The
 * statics are read by GameState when a battle starts; rank is kept in the save through
 * ProfileSerializer. What the scene shows is written in a later issue; until then a tap outside
 * its panel closes it.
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

    public ArenaScene(GameView view) {
        super(view);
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
}
