/*
 * Draws and drives the bag screen over the player's ItemSlots, with tab and selected as the
 * scene's only state. paint and update rebuild the same rectangles from bounds[0][0] on every
 * call. update joins them in order: tabs, equipment cells plus MORE, grid cells, then action
 * buttons, so one hit index picks the branch. Action taps go to act, which sorts or expands a tab
 * without a selection and otherwise works on selectedItem. act drops the selection once its cell
 * is empty.
 */
package zjq.scene.screen;

import app.battle.BattleUnit;
import app.battle.Hero;
import app.battle.ItemSlots;
import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;

/**
 * The hero's bag and equipment (menu button 0): the seven tabs of ItemSlots (names in text block
 * 4), the tab's cells, the five equipment slots and the overflow list (MORE, packed with
 * consolidate when shown). A tapped cell shows its item's detail (describeBlock); the buttons use
 * it (ItemSlots.addAndNotify; a skill book of category 6 goes to Hero.useItem), equip or unequip
 * it (moveToEquip, unequip), sell it (canUse, then removeAt), drop it (clearSlot), sort the tab
 * and expand the bag.
 */
public class MenuScene extends EventScene {
    /**
     * Side of an item cell in pixels; equipment cells are 8 pixels apart and grid cells 4.
     */
    static final int CELL = 48;
    /** The tab shown, 0..6, or 7 for the overflow list. */
    public int tab = 0;
    /** The selected cell of the tab (selected >= 0) or equipment slot (-2 - slot); -1 none. */
    public int selected = -1;

    public MenuScene(GameView view) {
        super(view);
        this.bounds[0] = panelCells(40, 20, GameView.screenWidth - 40, GameView.screenHeight - 20);
    }

    ItemSlots bag() {
        return this.view.game.player.inventory;
    }

    short[][] tabs() {
        short[] panel = this.bounds[0][0];
        // The seven tab buttons share a 30-pixel strip along the panel's top.
        return buttonRects(new short[]{(short) (panel[0] + 10), (short) (panel[1] + 8), (short) (panel[2] - 10), (short) (panel[1] + 38)}, 7);
    }

    /** The five equipment cells, then MORE (the overflow list). */
    short[][] equipCells() {
        short[][] cells = new short[6][];
        int top = this.bounds[0][0][1] + 46;
        for (int i = 0; i < 6; i++) {
            int left = this.bounds[0][0][0] + 10 + i * (CELL + 8);
            // The sixth cell, MORE, is 80 pixels wide; e.g. cell 2 starts 10 + 2 * 56 = 122 pixels
            // from the panel's left.
            cells[i] = new short[]{(short) left, (short) top, (short) (left + (i < 5 ? CELL : 80)), (short) (top + CELL)};
        }
        return cells;
    }

    BattleUnit[] shown() {
        // Tab 7 shows the overflow array itself.
        return this.tab == 7 ? bag().overflow : bag().slotGrid[this.tab];
    }

    int cellCount() {
        // paint indexes slotGrid[tab] up to this count, so each tab's array must be at least its
        // capacity long.
        return this.tab == 7 ? bag().overflow.length : bag().slotCapacities[this.tab];
    }

    short[][] gridCells() {
        short[][] cells = new short[cellCount()][];
        int left = this.bounds[0][0][0] + 10;
        int top = this.bounds[0][0][1] + 104;
        for (int i = 0; i < cells.length; i++) {
            // Eight cells a row, 52 pixels apart; e.g. cell 10 lands in column 2 of row 1.
            int x = left + (i % 8) * (CELL + 4);
            int y = top + (i / 8) * (CELL + 4);
            cells[i] = new short[]{(short) x, (short) y, (short) (x + CELL), (short) (y + CELL)};
        }
        return cells;
    }

    /** The text column at the right of the cells. */
    short[] textBox() {
        short[] panel = this.bounds[0][0];
        // Starts 440 pixels in, right of the eight-column grid (10 + 8 * 52 = 426).
        return new short[]{(short) (panel[0] + 440), (short) (panel[1] + 46), (short) (panel[2] - 10), (short) (panel[3] - 60)};
    }

    short[][] buttons() {
        short[] panel = this.bounds[0][0];
        return buttonRects(new short[]{(short) (panel[0] + 10), (short) (panel[3] - 50), (short) (panel[2] - 10), (short) (panel[3] - 10)}, 6);
    }

    /** The item selected, or null. */
    Element2 selectedItem() {
        if (this.selected <= -2) {
            // Maps the equipment selection back to a slot: -2 is slot 0 and -6 is slot 4.
            return bag().equipped[-2 - this.selected];
        }
        BattleUnit[] units = shown();
        // An index outside the array or an empty cell gives null.
        return this.selected >= 0 && this.selected < units.length && units[this.selected] != null ? units[this.selected].item : null;
    }

    static boolean equippable(Element2 item) {
        // Only simple items or category 17 can be equipped; act ignores EQUIP for anything else.
        return item.isSimple() || item.getCategory() == 17;
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        // Tab labels come one per line from text block 4, and a missing line falls back to the tab
        // number.
        String[] names = TileMap.splitLines(TileMap.resourceNames[4]);
        short[][] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            mark(g, tabs[i], this.tab == i);
            drawButton(g, tabs[i], i < names.length ? names[i] : "" + i, 0);
        }
        short[][] equip = equipCells();
        // Only five slots are drawn as cells; equip[5] is the MORE button.
        for (int i = 0; i < 5; i++) {
            mark(g, equip[i], this.selected == -2 - i);
            BattleUnit unit = null;
            if (bag().equipped[i] != null) {
                unit = new BattleUnit();
                unit.item = bag().equipped[i];
            }
            drawCell(g, unit, equip[i]);
        }
        mark(g, equip[5], this.tab == 7);
        drawButton(g, equip[5], "MORE", 0);
        BattleUnit[] units = shown();
        short[][] cells = gridCells();
        for (int i = 0; i < cells.length; i++) {
            mark(g, cells[i], this.selected == i);
            drawCell(g, units[i], cells[i]);
        }
        // the hero's stats, then the selected item's detail
        short[] box = textBox();
        // Stat 53 is drawn by statLine as HP from stats 31 and 53; the others use table 9.
        int[] stats = {32, 53, 33, 34, 35, 36};
        short[][] rows = rowRects(box, rowsIn(box));
        int row = 0;
        // Stats take the rows first and the item detail takes what remains; lines past the box are
        // dropped.
        for (int i = 0; i < stats.length && row < rows.length; i++) {
            drawRow(g, PlayerStats.statLine(stats[i]), rows[row++]);
        }
        Element2 item = selectedItem();
        if (item != null) {
            String[] lines = this.view.tileMap.wrapLines(item.describeBlock(" ", true, true), box[2] - box[0] - 8);
            for (int i = 0; i < lines.length && row < rows.length; i++) {
                drawRow(g, lines[i], rows[row++]);
            }
        }
        // The second button reads OFF for an equipment selection, and act then unequips.
        String[] words = {"USE", this.selected <= -2 ? "OFF" : "EQUIP", "SELL", "DROP", "SORT", "+BAG"};
        short[][] buttons = buttons();
        for (int i = 0; i < buttons.length; i++) {
            drawButton(g, buttons[i], words[i], 0);
        }
    }

    /** The selected cell gets a frame in the guide colour. */
    static void mark(Graphics g, short[] rect, boolean on) {
        if (on) {
            // Filled before the cell is drawn and 3 pixels larger on each side, so it shows as a
            // frame.
            fillRect(g, rect[0] - 3, rect[1] - 3, rect[2] + 3, rect[3] + 3, GUIDE_COLOR);
        }
    }

    public void update() {
        short[][] tabs = tabs();
        short[][] equip = equipCells();
        short[][] cells = gridCells();
        short[][] buttons = buttons();
        short[][] rects = new short[tabs.length + equip.length + cells.length + buttons.length][];
        System.arraycopy(tabs, 0, rects, 0, tabs.length);
        System.arraycopy(equip, 0, rects, tabs.length, equip.length);
        System.arraycopy(cells, 0, rects, tabs.length + equip.length, cells.length);
        System.arraycopy(buttons, 0, rects, tabs.length + equip.length + cells.length, buttons.length);
        int hit = tapped(rects);
        if (hit < 0) {
            return;
        }
        // tabs.length + equip.length - 1 is MORE (index 12); hits 0..6 are tabs and 7..11 are
        // equipment slots.
        if (hit < tabs.length + equip.length - 1) {
            if (hit < tabs.length) {
                this.tab = hit;
                this.selected = -1;
            } else {
                // Selecting a slot keeps the current tab; e.g. hit 9 is slot 2, stored as -4.
                this.selected = -2 - (hit - tabs.length);
            }
        } else if (hit == tabs.length + equip.length - 1) {
            this.tab = 7;
            this.selected = -1;
            // The overflow list is packed before it is shown.
            bag().consolidate();
        } else if (hit < tabs.length + equip.length + cells.length) {
            this.selected = hit - tabs.length - equip.length;
        } else {
            // Buttons are numbered 0..5 in the order of paint's words.
            act(hit - tabs.length - equip.length - cells.length);
        }
    }

    void act(int button) {
        ItemSlots bag = bag();
        // SORT and +BAG need no selection and do nothing on the overflow list.
        if (button == 4 && this.tab < 7) {
            bag.sortSlots((byte) this.tab);
            this.selected = -1;
            return;
        }
        if (button == 5 && this.tab < 7) {
            bag.expand((byte) this.tab);
            return;
        }
        Element2 item = selectedItem();
        if (item == null) {
            return;
        }
        // For an equipment selection only OFF acts, and unequip is keyed by the item's category.
        if (this.selected <= -2) {
            if (button == 1) {
                bag.unequip(item.getCategory());
                this.selected = -1;
            }
            return;
        }
        // Overflow items can be viewed but not acted on.
        if (this.tab == 7) {
            return;
        }
        // selected is a filled cell of the tab here, because selectedItem returned an item.
        BattleUnit unit = shown()[this.selected];
        if (button == 0) {
            if (item.getCategory() == 6) {
                learn(unit);
            } else {
                bag.addAndNotify(unit);
            }
        } else if (button == 1 && equippable(item)) {
            bag.moveToEquip(item.getCategory(), (byte) this.tab, this.selected);
        } else if (button == 2) {
            // Removal happens only when ItemSlots.canUse accepts the unit.
            if (ItemSlots.canUse(unit)) {
                bag.removeAt(this.tab, this.selected);
            }
        } else if (button == 3) {
            bag.clearSlot(this.tab, this.selected);
        }
        // Any action may empty the cell, so the selection is dropped rather than left on an empty
        // cell.
        if (shown()[this.selected] == null) {
            this.selected = -1;
        }
    }

    /**
     * A skill book (category 6, tab 5) learns or raises the skill of table 18 with its id; a
     * skill at its limit keeps the book.
     */
    void learn(BattleUnit unit) {
        Hero hero = this.view.game.player;
        // The skill id is the item code's upper 16 bits.
        int id = unit.item.code >> 16;
        // useItem is tried only below the limit, and the book leaves the bag only when useItem
        // returns true.
        if (!hero.isSlotMaxed(id) && hero.useItem(id)) {
            bag().removeEntry(unit);
        }
        // The skill line is shown in every case, so a refused book still reports the level.
        showMessage(this.view, PlayerStats.skillLine(hero, id));
    }
}
