/*
 * Hero's stat writes call refresh for the part they changed and onExpFull when exp fills. update
 * runs every frame: it fills all texts the first time, checks timers 0 and 1 and applies a pending
 * level-up. paint only draws the stored strings and never recomputes them. levelPending carries a
 * level-up from inside a stat write to the next update.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.util.Stopwatches;
import compat.midp.lib.ui.Graphics;

/**
 * Top bar of the menu and the stage: stat 41 of 56 and stat 42 of 57 with the time to their next
 * regenerated point, coins (stat 43) and gems (stat 44). refresh(part) rebuilds one part's text:
 * 0 stat 41, 1 stat 42, 2 coins, 3 gems, 4 the regeneration countdowns. update() runs the
 * regeneration timers and levels the hero up once Hero reports full exp (onExpFull).
 */
public class StatusBar {
    // colour of the mark before each part
    static final int[] MARK_COLORS = {0x40C040, 0x4080FF, 0xFFD000, 0xC040FF};

    public GameView view;
    public String[] texts = {"", "", "", "", ""};
    /**
     * Countdowns for stats 41 and 42; paint appends them after parts 0 and 1.
     */
    public String[] countdowns = {"", ""};
    public boolean levelPending;

    public StatusBar(GameView view) {
        this.view = view;
    }

    public void refresh(int part) {
        // refresh does nothing before a game and a hero exist.
        if (this.view.game == null || this.view.game.player == null) {
            return;
        }
        switch (part) {
            case 0:
                // Shows the current value over the maximum, for example 7/10.
                this.texts[0] = this.view.game.player.getStat((byte) 41) + "/" + this.view.game.player.getStat((byte) 56);
                break;
            case 1:
                this.texts[1] = this.view.game.player.getStat((byte) 42) + "/" + this.view.game.player.getStat((byte) 57);
                break;
            case 2:
                this.texts[2] = String.valueOf(this.view.game.player.getStat((byte) 43));
                break;
            case 3:
                this.texts[3] = String.valueOf(this.view.game.player.getStat((byte) 44));
                break;
            default:
                // Stat 41 regenerates on stopwatch 0 and stat 42 on stopwatch 1, one point per
                // GameView.regenInterval; a full stat shows no countdown.
                for (int i = 0; i < 2; i++) {
                    // A stat at or above its maximum shows no countdown.
                    if (this.view.game.player.getStat((byte) (41 + i)) >= this.view.game.player.getStat((byte) (56 + i))) {
                        this.countdowns[i] = "";
                    } else {
                        // Example: an interval of 300000 ms with 250000 ms elapsed leaves 50 s,
                        // shown as 0:50; 125 s shows as 2:05. Once the interval has passed, the
                        // countdown stays at 0:00.
                        long left = Math.max(0L, (GameView.regenInterval - Stopwatches.getElapsed(i)) / 1000L);
                        long seconds = left % 60L;
                        this.countdowns[i] = " " + left / 60L + (seconds < 10L ? ":0" : ":") + seconds;
                    }
                }
                break;
        }
    }

    public void update() {
        if (this.view.game == null || this.view.game.player == null) {
            return;
        }
        // the texts are filled once; afterwards Hero refreshes the part whose stat changed
        if (this.texts[2].length() == 0) {
            for (int i = 0; i < 4; i++) {
                refresh(i);
            }
        }
        // Timers 0 and 1 are the same indexes that the countdowns read from Stopwatches.
        this.view.checkTimer(0);
        this.view.checkTimer(1);
        // The level-up is done here, outside Hero's write of stat 45 that reported it.
        if (this.levelPending) {
            this.levelPending = false;
            // The flag is cleared first, and each pending flag adds exactly one level.
            this.view.game.player.modStat((byte) 46, 1, false);
        }
    }

    public void paint(Graphics g) {
        int height = this.view.fontHeights[0] + 8;
        // The bar has four equal columns, each holding a square mark followed by its text.
        int width = GameView.screenWidth / 4;
        EventScene.fillRect(g, 0, 0, GameView.screenWidth, height, EventScene.FILL_COLOR);
        for (int i = 0; i < 4; i++) {
            int left = i * width + 8;
            // The mark is a square of side height - 8. A 16 px font gives a 24 px bar and a 16 px
            // mark.
            EventScene.fillRect(g, left, 4, left + height - 8, height - 4, MARK_COLORS[i]);
            String text = i < 2 ? this.texts[i] + this.countdowns[i] : this.texts[i];
            this.view.tileMap.drawStringFormatted(g, text, left + height, 4, 0, EventScene.TEXT_COLOR, 0);
        }
    }

    /**
     * The text above the hero's bars on the menu: the hero's name.
     */
    public String getLabel() {
        return this.view.game == null || this.view.game.player == null ? "" : this.view.game.player.name;
    }

    public void onExpFull() {
        // Only sets the flag; the level-up itself waits for update.
        this.levelPending = true;
    }
}
