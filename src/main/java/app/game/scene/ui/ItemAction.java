/*
 * Spends one enhancement stone on a worn item chosen by tap. apply must run before paint or
 * update, since both lay out the rows from the line count of page 0. update closes the dialog and
 * then hands the tapped item to act. act wraps tryUpgrade between taking the item's stats off and
 * putting them back, removes the stone's bag slot and shows the result message. ItemUse reuses
 * this layout and tap handling with its own label and act.
 */
package app.game.scene.ui;

import app.battle.BattleUnit;
import app.battle.ItemSlots;
import app.game.scene.GameView;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import zjq.entry.GroupEntry;

/**
 * Use screen of a category 12 item, the enhancement stone (ItemSlots.useItem): apply() takes the
 * slot and shows the item's name and description; below it stand the worn items of equipment
 * slots 0-3 with their enhancement (+getPosA) and the chance of the next step (table 6, the row
 * of the current step, column 1, out of 10000). A tap on one spends a stone on tryUpgrade; the
 * item's stats are taken off and put back around it, as GroupEntry.applyChange does, and the
 * result shows: text block 2 line 129 (success), 130 (failed at +0) or 131 (failed, one step
 * down).
 */
public class ItemAction extends ChatLog {
    /**
     * Bag slot of the stone; act removes it after one attempt, whatever the result.
     */
    public BattleUnit slot;

    public ItemAction(GameView view) {
        super(view);
    }

    public void apply(BattleUnit slot) {
        this.slot = slot;
        String[] name = {""};
        slot.item.formatWith(1, name);
        int width = this.bounds[0][1][2] - this.bounds[0][1][0];
        // The name and description go on one page, split at the newline.
        addPage(new TextPage(this.view.tileMap.wrapLines(name[0] + "\n" + slot.item.describe(), width), 4));
    }

    /** The worn item of equipment slot i (0..3), or null. */
    GroupEntry worn(int i) {
        return (GroupEntry) this.view.game.player.inventory.equipped[i];
    }

    /** The rows of the worn items, under the item's text. */
    short[][] rows() {
        short[] box = this.bounds[0][1];
        int lines = ((TextPage) this.pages.elementAt(0)).lines.length;
        // The item rows start 8 pixels below the text and share the rest of the box among four
        // rows.
        return rowRects(new short[]{box[0], (short) (box[1] + lines * this.view.fontHeights[0] + 8), box[2], box[3]}, 4);
    }

    /** What a row shows of its worn item. */
    String label(GroupEntry item) {
        String[] name = {""};
        item.formatWith(1, name);
        // For example, a rate of 2550 shows as 25%, since integer division drops the remainder.
        return name[0] + "  " + rate(item) / 100 + "%";
    }

    int rate(GroupEntry item) {
        // The current enhancement step is the row, so an item at +3 reads row 3.
        return TileMap.readField(this.view.tileMap.dataSets[6], item.getPosA(), 1, null, false);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        drawLines(g, ((TextPage) this.pages.elementAt(0)).lines, 0, this.bounds[0][1]);
        short[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            if (worn(i) != null) {
                drawRow(g, label(worn(i)), rows[i]);
                drawButton(g, button(rows[i]), "GO", 0);
            }
        }
    }

    static short[] button(short[] row) {
        return new short[]{(short) (row[2] - 70), row[1], row[2], row[3]};
    }

    public void update() {
        short[][] rows = rows();
        short[][] buttons = new short[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            // Empty slots get a zero rectangle, which keeps button indices equal to equipment
            // slots.
            buttons[i] = worn(i) != null ? button(rows[i]) : new short[4];
        }
        int hit = tapped(buttons);
        if (hit >= 0) {
            close();
            act(worn(hit));
        }
    }

    /** Spends the stone on one enhancement of the worn item. */
    void act(GroupEntry item) {
        ItemSlots bag = this.view.game.player.inventory;
        // Stats come off before the attempt and go back after it, so the wearer's totals follow
        // the new step.
        bag.applyStats(item, true);
        int state = item.tryUpgrade(rate(item));
        bag.applyStats(item, false);
        bag.removeEntry(this.slot);
        String text = TileMap.getLine(TileMap.resourceNames[2], 129 + state);
        showMessage(this.view, TileMap.fillPlaceholders(text, new String[]{"" + item.getPosA()}));
    }
}
