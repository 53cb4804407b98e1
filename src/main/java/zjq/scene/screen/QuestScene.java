/*
 * The daily tasks fill the first three row rectangles and the achievements fill the rest, with row
 * 3 showing achievement first. paint and update build the same rows and buttonRect, so a tap index
 * lines up with what is drawn. update puts the page button after the row buttons, which makes its
 * index rows.length. Claiming a task sets its flag first, then grant applies the reward to the
 * hero and returns the text that showMessage displays.
 */
package zjq.scene.screen;

import app.battle.Hero;
import app.battle.ItemSlots;
import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;

/**
 * Tasks and achievements. The three daily tasks (GameState.dailyTasks: row of table 33,
 * progress, done flag) with their name (col 0), progress against the count (col 3) and a claim
 * button once done: the reward of cols 4 and 5 (an attribute group of table 9 and its amount, as
 * the achievements of table 17 give theirs) is granted and the task marked claimed (flag 2).
 * Below them, the achievements of table 17 (name, col 1) with the number reached
 * (countAchievements); a tap on one reached shows that it is already got (unlockAchievement).
 */
public class QuestScene extends EventScene {
    /** First achievement row shown. */
    int first = 0;

    public QuestScene(GameView view) {
        super(view);
    }

    /**
     * Grants an attribute group's amount, as GameState grants an achievement's reward (the
     * attributes that the anti-cheat check follows also go to Hero.bonusDamage), and returns the
     * reward's text (block 2 line 14 and the group's line of table 9).
     */
    static String grant(GameView view, int group, int amount) {
        Hero hero = view.game.player;
        // The attribute group becomes the stat code that both modStat and Hero.lockCodes use.
        int stat = ItemSlots.toItemCode(group);
        // Only the first matching lock code gets the amount. A stat that is not in lockCodes only
        // goes through modStat.
        for (int i = 0; i < Hero.lockCodes.length; i++) {
            if (stat == Hero.lockCodes[i]) {
                hero.bonusDamage[i] += amount;
                break;
            }
        }
        hero.modStat((byte) stat, amount, false);
        // The text joins a fixed prefix line to the group's table 9 line, with the formatted
        // amount filled in.
        return TileMap.getLine(TileMap.resourceNames[2], 14)
                + Element2.buildText(view.tileMap.dataSets[9], group, new String[]{Element2.formatValue(stat, amount)}, 2);
    }

    /**
     * Returns every row that fits, with no cap. The first three are always tasks, even if some
     * achievement rows stay empty.
     */
    short[][] rows() {
        return rowRects(this.bounds[0][1], rowsIn(this.bounds[0][1]));
    }

    int achievementCount() {
        return TileMap.rowCount(this.view.tileMap.dataSets[17]);
    }

    /** The claim (task) or view (achievement) button at the right end of a row. */
    static short[] buttonRect(short[] row) {
        // The button is 90 px wide, aligned to the row's right edge, and shares the row's top and
        // bottom.
        return new short[]{(short) (row[2] - 90), row[1], row[2], row[3]};
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        GameState game = this.view.game;
        short[][] rows = rows();
        // The check on rows.length covers a box too short to hold three rows.
        for (int i = 0; i < 3 && i < rows.length; i++) {
            byte[] task = game.dailyTasks[i];
            String[] name = {""};
            TileMap.readField(this.view.tileMap.dataSets[33], task[0], 0, name, false);
            // Called with no output array, readField returns the column's number; here that is the
            // count the task needs. task[1] is the progress so far.
            drawRow(g, name[0] + "  " + task[1] + "/" + TileMap.readField(this.view.tileMap.dataSets[33], task[0], 3, null, false), rows[i]);
            // Flag 0 draws no button, flag 1 draws CLAIM and flag 2 draws DONE.
            if (task[2] > 0) {
                drawButton(g, buttonRect(rows[i]), task[2] == 2 ? "DONE" : "CLAIM", 0);
            }
        }
        drawRow(g, game.countAchievements() + "/" + achievementCount(), this.bounds[0][2]);
        // Row i from 3 on shows achievement first + i - 3. For example, with 8 rows and first 5,
        // rows 3 to 7 show achievements 5 to 9. The loop stops after the last achievement and
        // leaves later rows blank.
        for (int i = 3; i < rows.length && this.first + i - 3 < achievementCount(); i++) {
            int a = this.first + i - 3;
            String[] name = {""};
            TileMap.readField(this.view.tileMap.dataSets[17], a, 1, name, false);
            drawRow(g, name[0], rows[i]);
            if (game.achievements[a]) {
                drawButton(g, buttonRect(rows[i]), "GOT", 0);
            }
        }
        drawButton(g, this.bounds[0][3], ">", 0);
    }

    public void update() {
        GameState game = this.view.game;
        short[][] rows = rows();
        // Holds one more slot than there are rows, for the page button.
        short[][] rects = new short[rows.length + 1][];
        for (int i = 0; i < rows.length; i++) {
            // Every row gets a button rect, including blank rows and tasks that cannot be claimed.
            // The branches below check state before they act.
            rects[i] = buttonRect(rows[i]);
        }
        rects[rows.length] = this.bounds[0][3];
        int hit = tapped(rects);
        if (hit == rows.length) {
            // the next achievements, then back to the first
            this.first += rows.length - 3;
            // Example: 8 rows give 5 achievements per page, so first goes 0, 5, 10. With 12
            // achievements, 10 is still shown; the next tap makes 15, which wraps back to 0.
            if (this.first >= achievementCount()) {
                this.first = 0;
            }
        } else if (hit >= 0 && hit < 3) {
            // The hit index is the task's index, because tasks take rows 0 to 2.
            byte[] task = game.dailyTasks[hit];
            // Only a done, unclaimed task (flag 1) pays out. Setting flag 2 before granting means
            // a repeated tap finds the task already claimed.
            if (task[2] == 1) {
                task[2] = 2;
                showMessage(this.view, grant(this.view, TileMap.readField(this.view.tileMap.dataSets[33], task[0], 4, null, false),
                        TileMap.readField(this.view.tileMap.dataSets[33], task[0], 5, null, false)));
            }
        } else if (hit >= 3 && this.first + hit - 3 < achievementCount() && game.achievements[this.first + hit - 3]) {
            // Reached only for a reached achievement. first + hit - 3 maps the tapped button back
            // to the achievement's index.
            game.unlockAchievement(this.first + hit - 3);
        }
    }
}
