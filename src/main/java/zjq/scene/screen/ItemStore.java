/*
 * Lists the goods of table 12 a page at a time and turns a BUY tap into a purchase. The
 * constructor makes one Element2 per row for drawing. paint and update both derive the same row
 * rectangles from first and perPage, so a tap index matches what was drawn. update maps a hit to a
 * page step or to buy. buy pays coins locally or sends a platform request for a gem good. Only
 * after payment, or a non-null reply, does it put a new item in the bag and announce it.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import app.net.RequestDispatcher;
import app.battle.BattleUnit;
import compat.midp.lib.ui.Graphics;
import java.util.Vector;
import zjq.entry.Element2;

/**
 * The store (menu button 8): the goods of table 12 (column 0 the item id, 1 the price, 2 the
 * currency: 0 coins, 1 gems; 3 the level an equipment item is made at), each with its cell, name,
 * price and BUY. Coins (stat 43) are checked with hasEnoughCoins and paid here. A gem good goes
 * to the platform: with enough gems (hasEnoughGems, stat 44 as the platform last told it) request
 * 37 [id, price] spends them, else request 27 [id, row] buys the good itself; a refusal ends in the
 * code's recharge prompt. A bought good goes to the bag (ItemSlots.add).
 */
public class ItemStore extends EventScene {
    /**
     * Height in pixels of one goods row; each drawn row uses ROW - 4 of it, which leaves a 4-pixel
     * gap.
     */
    static final int ROW = 40;
    /** The first row of table 12 shown. */
    int first = 0;
    /** One shown copy of each good. */
    Element2[] samples;

    public ItemStore(GameView view) {
        super(view);
        // Cell 0 of bounds[0] is the panel, 1 the list area, 2 the title row and 3 the page-button
        // row, as paint and update read them.
        this.bounds[0] = panelCells(40, 20, GameView.screenWidth - 40, GameView.screenHeight - 20);
        // Samples are made once, so the row count of table 12 is fixed for the scene's life; paint
        // indexes samples by table row.
        this.samples = new Element2[TileMap.rowCount(goods())];
        for (int i = 0; i < this.samples.length; i++) {
            // Column 3 becomes the item's level byte; buy creates the bag item the same way.
            this.samples[i] = Element2.create(field(i, 0), (byte) field(i, 3));
        }
    }

    Vector goods() {
        return this.view.tileMap.dataSets[12];
    }

    int perPage() {
        // Integer division drops a partial row; e.g. a 250-pixel list area gives 250 / 40 = 6 rows
        // a page.
        return (this.bounds[0][1][3] - this.bounds[0][1][1]) / ROW;
    }

    short[][] rows() {
        short[] box = this.bounds[0][1];
        // Clamped to the rows left after first and never negative; e.g. 14 goods, 6 a page and
        // first 12 give 2 rows.
        short[][] rows = new short[Math.max(0, Math.min(perPage(), TileMap.rowCount(goods()) - this.first))][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new short[]{box[0], (short) (box[1] + i * ROW), box[2], (short) (box[1] + i * ROW + ROW - 4)};
        }
        return rows;
    }

    static short[] buyButton(short[] row) {
        // The BUY button takes the right 100 pixels of its row.
        return new short[]{(short) (row[2] - 100), row[1], row[2], row[3]};
    }

    int field(int row, int column) {
        return TileMap.readField(goods(), row, column, null, false);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[] title = this.bounds[0][2];
        drawRow(g, BattleScene.statName(43) + " " + this.view.game.player.getStat((byte) 43) + "   "
                + BattleScene.statName(44) + " " + this.view.game.player.getStat((byte) 44), title);
        short[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            int row = this.first + i;
            Element2 item = this.samples[row];
            BattleUnit unit = new BattleUnit();
            unit.item = item;
            // The item cell is a square ROW - 4 wide at the row's left; the text starts 8 pixels
            // past it.
            drawCell(g, unit, new short[]{rows[i][0], rows[i][1], (short) (rows[i][0] + ROW - 4), rows[i][3]});
            String[] name = {""};
            // formatWith writes its text into name[0], which is why a one-element array is passed.
            item.formatWith(1, name);
            // The currency word is the name of stat 43 when column 2 is 0, and of stat 44
            // otherwise.
            drawRow(g, name[0] + "  " + field(row, 1) + " " + BattleScene.statName(field(row, 2) == 0 ? 43 : 44),
                    new short[]{(short) (rows[i][0] + ROW + 4), rows[i][1], rows[i][2], rows[i][3]});
            drawButton(g, buyButton(rows[i]), "BUY", 0);
        }
        if (TileMap.rowCount(goods()) > perPage()) {
            short[][] pages = buttonRects(this.bounds[0][3], 2);
            drawButton(g, pages[0], "<", 0);
            drawButton(g, pages[1], ">", 0);
        }
    }

    public void update() {
        short[][] rows = rows();
        // The two page rects follow the BUY rects, so hit is rows.length for "<" and rows.length +
        // 1 for ">".
        short[][] rects = new short[rows.length + 2][];
        for (int i = 0; i < rows.length; i++) {
            rects[i] = buyButton(rows[i]);
        }
        // With a single page, two empty rects keep the same index layout.
        short[][] pages = TileMap.rowCount(goods()) > perPage() ? buttonRects(this.bounds[0][3], 2) : new short[2][4];
        rects[rows.length] = pages[0];
        rects[rows.length + 1] = pages[1];
        int hit = tapped(rects);
        if (hit == rows.length) {
            // Steps back a page but never below row 0.
            this.first = Math.max(0, this.first - perPage());
        } else if (hit == rows.length + 1) {
            // Steps forward only while a row lies past the current page.
            if (this.first + perPage() < TileMap.rowCount(goods())) {
                this.first += perPage();
            }
        } else if (hit >= 0) {
            // hit indexes the visible rows, so first is added to get the table row.
            buy(this.first + hit);
        }
    }

    void buy(int row) {
        int id = field(row, 0);
        int price = field(row, 1);
        if (field(row, 2) == 0) {
            if (!this.view.game.hasEnoughCoins(price)) {
                showMessage(this.view, TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 60), new String[]{BattleScene.statName(43)}));
                return;
            }
            // Coins are taken only after the check passes.
            this.view.game.player.modStat((byte) 43, -price, false);
        } else {
            Vector args = new Vector();
            // gems picks both the request and its arguments: 37 gets the id as an Integer and the
            // price, while 27 gets the id as a String and the table row.
            boolean gems = this.view.game.hasEnoughGems(price);
            args.addElement(gems ? (Object) new Integer(id) : (Object) ("" + id));
            args.addElement(new Integer(gems ? price : row));
            // a refusal is shown by the request thread (the recharge prompt)
            if (!RequestDispatcher.send(gems ? 37 : 27, args) || RequestDispatcher.result == null) {
                return;
            }
        }
        // Reached only after coins were paid or a request left a reply; the new item has the same
        // id and level as the sample.
        Element2 item = Element2.create(id, (byte) field(row, 3));
        this.view.game.player.inventory.add(item, true);
        String[] name = {""};
        item.formatWith(1, name);
        showMessage(this.view, TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 42), new String[]{name[0], "1"}));
    }
}
