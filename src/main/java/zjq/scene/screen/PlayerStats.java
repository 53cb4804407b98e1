/*
 * Draws the hero sheet in the panel's left half and the battle slots and skill list in its right
 * half, then turns taps into slot changes. stance works as the number of open slots: slots below
 * it hold skills, slot stance is the "+" that opens one more, and later ones are blank. statLine
 * and skillLine are static and reach the hero through AppConfig.session, so MenuScene uses them
 * too.
 */
package zjq.scene.screen;

import app.battle.Hero;
import app.battle.ItemSlots;
import app.game.scene.AppConfig;
import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;

/**
 * The hero sheet (menu page 1, button 2): name, level, VIP, HP, attack and the four attributes,
 * exp, coins and gems, the realm level (Hero.getLevel/getExp against table 50) and the count of
 * achievements; then the skills: the battle slots (Hero.stance of skillIds: a tap on a filled one
 * clears it, "+" opens one more, incrementSlotCount) and the skills of table 18 group 0 with their
 * levels (isSlotMaxed shows MAX); SET puts a learnt one in a slot (addToSlot).
 */
public class PlayerStats extends EventScene {
    public PlayerStats(GameView view) {
        super(view);
        this.bounds[0] = panelCells(40, 20, GameView.screenWidth - 40, GameView.screenHeight - 20);
    }

    /** A stat as the item texts show it: the table 9 row of its attribute group; HP as line 45. */
    static String statLine(int stat) {
        // Being static, it takes the hero from AppConfig.session rather than from a scene.
        Hero hero = AppConfig.session.game.player;
        if (stat == 53) {
            return TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 45), new String[]{"" + hero.getStat((byte) 31), "" + hero.getStat((byte) 53)});
        }
        // Other stats use the table 9 row of their attribute group, with the value formatted by
        // formatValue.
        return Element2.buildText(AppConfig.session.tileMap.dataSets[9], ItemSlots.fromItemCode(stat), new String[]{Element2.formatValue(stat, hero.getStat((byte) stat))}, 2);
    }

    /** A skill of group 0 with its level and limit (table 18 columns 1 and 4). */
    static String skillLine(Hero hero, int id) {
        // The id's index in group 0 is both its row in table 18 and its index in levels; an id not
        // in group 0 gives "".
        for (int i = 0; i < hero.presets[0].length; i++) {
            if (hero.presets[0][i] == id) {
                String[] name = {""};
                TileMap.readField(AppConfig.session.tileMap.dataSets[18], i, 1, name, false);
                // E.g. a skill at level 3 with a column-4 limit of 10 reads "name 3/10".
                return name[0] + " " + hero.levels[0][i] + "/" + TileMap.readField(AppConfig.session.tileMap.dataSets[18], i, 4, null, false);
            }
        }
        return "";
    }

    short[] sheetBox() {
        short[] panel = this.bounds[0][0];
        // The left half of the panel, inside 10-pixel margins.
        return new short[]{(short) (panel[0] + 10), (short) (panel[1] + 10), (short) ((panel[0] + panel[2]) / 2), (short) (panel[3] - 10)};
    }

    short[][] slots() {
        short[] panel = this.bounds[0][0];
        // Five slot buttons along the top 40 pixels of the right half.
        return buttonRects(new short[]{(short) ((panel[0] + panel[2]) / 2), (short) (panel[1] + 10), (short) (panel[2] - 10), (short) (panel[1] + 50)}, 5);
    }

    short[][] skillRows() {
        short[] panel = this.bounds[0][0];
        // One row for each skill of group 0, below the slots.
        return rowRects(new short[]{(short) ((panel[0] + panel[2]) / 2), (short) (panel[1] + 60), (short) (panel[2] - 10), (short) (panel[3] - 10)},
                this.view.game.player.presets[0].length);
    }

    static short[] setButton(short[] row) {
        // The right 80 pixels of the row; the MAX label sits in the 80 pixels left of it.
        return new short[]{(short) (row[2] - 80), row[1], row[2], row[3]};
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        Hero hero = this.view.game.player;
        String[] lines = {
            hero.name + "  Lv " + hero.getStat((byte) 46) + "  VIP " + this.view.currency,
            statLine(53), statLine(32), statLine(33), statLine(34), statLine(35), statLine(36),
            "Exp " + hero.getStat((byte) 45),
            BattleScene.statName(43) + " " + hero.getStat((byte) 43) + "  " + BattleScene.statName(44) + " " + hero.getStat((byte) 44),
            "Realm " + hero.getLevel() + "  " + hero.getExp() + "/" + TileMap.readField(this.view.tileMap.dataSets[50], hero.getLevel() - 1, 2, null, false),
            "Achievements " + this.view.game.countAchievements(),
        };
        short[] box = sheetBox();
        // Only as many lines as fit in the box are drawn.
        short[][] rows = rowRects(box, Math.min(lines.length, rowsIn(box)));
        for (int i = 0; i < rows.length; i++) {
            drawRow(g, lines[i], rows[i]);
        }
        short[][] slots = slots();
        for (int i = 0; i < slots.length; i++) {
            // "+" at stance, blank past it, "-" for an empty open slot, and otherwise the name of
            // the table 18 row in skillIds.
            String word = i == hero.stance ? "+" : i > hero.stance ? "" : hero.skillIds[i] == -1 ? "-" : skillName(hero.skillIds[i]);
            drawButton(g, slots[i], word, 0);
        }
        short[][] skills = skillRows();
        for (int i = 0; i < skills.length; i++) {
            drawRow(g, skillLine(hero, hero.presets[0][i]), skills[i]);
            if (hero.isSlotMaxed(hero.presets[0][i])) {
                drawRow(g, "MAX", new short[]{(short) (skills[i][2] - 160), skills[i][1], (short) (skills[i][2] - 80), skills[i][3]});
            }
            // SET is drawn only for a learnt skill (level above 0) and only when a slot is open.
            if (hero.levels[0][i] > 0 && hero.stance > 0) {
                drawButton(g, setButton(skills[i]), "SET", 0);
            }
        }
    }

    String skillName(int index) {
        String[] name = {""};
        TileMap.readField(this.view.tileMap.dataSets[18], index, 1, name, false);
        return name[0];
    }

    public void update() {
        Hero hero = this.view.game.player;
        short[][] slots = slots();
        short[][] skills = skillRows();
        // Slots come first, then one SET rect per skill row, so hit - slots.length is the skill's
        // index.
        short[][] rects = new short[slots.length + skills.length][];
        System.arraycopy(slots, 0, rects, 0, slots.length);
        for (int i = 0; i < skills.length; i++) {
            rects[slots.length + i] = setButton(skills[i]);
        }
        int hit = tapped(rects);
        if (hit < 0) {
            return;
        }
        if (hit < slots.length) {
            if (hit == hero.stance) {
                // Tapping "+" opens the next slot; taps on blank slots past it do nothing.
                hero.incrementSlotCount();
            } else if (hit < hero.stance) {
                hero.clearSlot(hit);
            }
        } else if (hero.levels[0][hit - slots.length] > 0 && hero.stance > 0) {
            hero.addToSlot(hit - slots.length);
        }
    }
}
