/*
 * paint and update both build four rows from bounds[0][1]. Plus button i therefore stands for stat
 * 33 + i and for index i of Hero.baseDamage. In update, a tap moves one point from stat 47 to the
 * chosen attribute through three writes that are made together.
 */
package zjq.scene.screen;

import app.battle.Hero;
import app.battle.ItemSlots;
import app.game.scene.GameView;
import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;

/**
 * Attribute points, opened from the menu while stat 47 (the points a level-up grants) is above 0:
 * the four attributes, stats 33-36, each with its value (table 9, through its attribute group)
 * and a + that spends one point on it. The point is kept in Hero.baseDamage, which the anti-cheat
 * check (Hero.isConsistent) adds to what it expects of the attribute; modStat raises the stats
 * that follow from it.
 */
public class RewardScene extends EventScene {
    public RewardScene(GameView view) {
        super(view);
    }

    /** The + at the right end of an attribute's row. */
    static short[] plusRect(short[] row) {
        // The button is 60 px wide and sits at the row's right edge.
        return new short[]{(short) (row[2] - 60), row[1], row[2], row[3]};
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        Hero hero = this.view.game.player;
        // bounds[0][2] holds the line with the points still to spend.
        drawRow(g, BattleScene.statName(47) + " " + hero.getStat((byte) 47), this.bounds[0][2]);
        short[][] rows = rowRects(this.bounds[0][1], 4);
        for (int i = 0; i < 4; i++) {
            int stat = 33 + i;
            drawRow(g, Element2.buildText(this.view.tileMap.dataSets[9], ItemSlots.fromItemCode(stat),
                    new String[]{Element2.formatValue(stat, hero.getStat((byte) stat))}, 2), rows[i]);
            drawButton(g, plusRect(rows[i]), "+", 0);
        }
    }

    public void update() {
        short[][] rows = rowRects(this.bounds[0][1], 4);
        short[][] rects = new short[4][];
        for (int i = 0; i < 4; i++) {
            rects[i] = plusRect(rows[i]);
        }
        int hit = tapped(rects);
        Hero hero = this.view.game.player;
        // With no points left, taps do nothing. For example, with 2 points, two taps on row 1
        // raise stat 34 and baseDamage[1] by 2 each and leave stat 47 at 0.
        if (hit >= 0 && hero.getStat((byte) 47) > 0) {
            // baseDamage moves in step with the stat, so the consistency check expects the
            // attribute's new value.
            hero.baseDamage[hit]++;
            hero.modStat((byte) (33 + hit), 1, false);
            hero.modStat((byte) 47, -1, false);
        }
    }
}
