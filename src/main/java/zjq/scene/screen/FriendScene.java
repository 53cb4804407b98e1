/*
 * Shows the timed reward of table 35 in the first row and one row per day of table 36 after it, as
 * many as fit, with their buttons at each row's right end. update lays out the tap rectangles as
 * VIEW and CLAIM of the timed row at indices 0 and 1, then one day button per row from index 2. It
 * re-checks every condition paint used to draw a button, so a tap on a button that was not drawn
 * does nothing. A day's reward is marked done before QuestScene.grant gives it.
 */
package zjq.scene.screen;

import app.game.scene.GameProgress;
import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;

/**
 * The timed and daily rewards (the menu button that shows the timed reward's icon, countdown and
 * badge). The first row is the current timed reward (table 35 row GameProgress.step: col 1 the
 * item, col 2 how it is given) with its countdown; once it is due (pending) CLAIM gives it
 * (triggerStep), and a pack (mode other than 0) can be looked into (tryRunStep shows its contents
 * in the reward dialog). Then one row per day of table 36 (col 1 an attribute group of table 9,
 * col 2 its amount): a day that the play time has reached (unlocked) is claimed once (done).
 */
public class FriendScene extends EventScene {
    public FriendScene(GameView view) {
        super(view);
    }

    short[][] rows() {
        // One row for the timed reward plus one per day, cut to what fits in the text box.
        return rowRects(this.bounds[0][1], Math.min(rowsIn(this.bounds[0][1]), 1 + this.view.timedReward.done.length));
    }

    /** The buttons at the right end of a row: CLAIM, and VIEW on the timed reward's row. */
    static short[][] rowButtons(short[] row, int count) {
        // Each button is 90 wide, counted back from the row's right edge: two buttons take the
        // last 180 pixels.
        return buttonRects(new short[]{(short) (row[2] - 90 * count), row[1], row[2], row[3]}, count);
    }

    /** Row of table 35 of the current timed reward, or -1 when every one has been given. */
    int timedRow() {
        int step = this.view.timedReward.step;
        return step < TileMap.rowCount(this.view.tileMap.dataSets[35]) ? step : -1;
    }

    int timedField(int column) {
        // Callers check timedRow first, so a row of -1 is not read.
        return TileMap.readField(this.view.tileMap.dataSets[35], timedRow(), column, null, false);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        GameProgress reward = this.view.timedReward;
        short[][] rows = rows();
        if (timedRow() >= 0) {
            String[] name = {""};
            Element2.create(timedField(1), (byte) 0).formatWith(1, name);
            drawRow(g, name[0] + "  " + reward.text, rows[0]);
            short[][] buttons = rowButtons(rows[0], 2);
            if (reward.pending) {
                drawButton(g, buttons[1], "CLAIM", 0);
            }
            if (timedField(2) != 0) {
                drawButton(g, buttons[0], "VIEW", 0);
            }
        }
        for (int i = 1; i < rows.length; i++) {
            drawRow(g, i + ": " + dayText(i - 1), rows[i]);
            // Only a day that is unlocked gets a button; once claimed, it shows DONE.
            if (reward.unlocked[i - 1]) {
                drawButton(g, rowButtons(rows[i], 1)[0], reward.done[i - 1] ? "DONE" : "CLAIM", 0);
            }
        }
    }

    /** A day row's reward, as table 9 words it. */
    String dayText(int day) {
        int group = TileMap.readField(this.view.tileMap.dataSets[36], day, 1, null, false);
        return Element2.buildText(this.view.tileMap.dataSets[9], group, new String[]{
                "" + TileMap.readField(this.view.tileMap.dataSets[36], day, 2, null, false)}, 2);
    }

    public void update() {
        GameProgress reward = this.view.timedReward;
        short[][] rows = rows();
        short[][] rects = new short[rows.length + 1][];
        // VIEW goes at index 0 and CLAIM at index 1.
        System.arraycopy(rowButtons(rows[0], 2), 0, rects, 0, 2);
        for (int i = 1; i < rows.length; i++) {
            // Row i's button goes to index i + 1, so hit 3 is day 1.
            rects[i + 1] = rowButtons(rows[i], 1)[0];
        }
        int hit = tapped(rects);
        // timedRow is checked before timedField, so a finished table is never read.
        if (hit == 0 && timedRow() >= 0 && timedField(2) != 0) {
            reward.tryRunStep();
        } else if (hit == 1 && timedRow() >= 0 && reward.pending) {
            reward.triggerStep();
        } else if (hit >= 2) {
            int day = hit - 2;
            if (reward.unlocked[day] && !reward.done[day]) {
                // Marked before the grant so a second tap cannot claim the day again.
                reward.done[day] = true;
                showMessage(this.view, QuestScene.grant(this.view, TileMap.readField(this.view.tileMap.dataSets[36], day, 1, null, false),
                        TileMap.readField(this.view.tileMap.dataSets[36], day, 2, null, false)));
            }
        }
    }
}
