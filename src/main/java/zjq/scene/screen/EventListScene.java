/*
 * Draws every activity of table 45 in two columns under the total, plus three tier buttons built
 * from table 46; update handles only the tier buttons. A tier can be claimed when its flag in
 * view.flags is clear and the total reaches its threshold. Claiming sets the flag, then grants the
 * reward through QuestScene.grant and shows the text it returns.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;

/**
 * Daily activity (GameView.collectCounts): one row per activity of table 45 (col 0 its name) with
 * its progress against the limit (col 1) and the value earned once it is reached; the total
 * (getTotalCount) and the three tiers of table 46 (col 0 the total that reaches it, col 1 an
 * attribute group of table 9, col 2 its amount), each claimed once a day (GameView.flags, cleared
 * with the counts each day).
 */
public class EventListScene extends EventScene {
    public EventListScene(GameView view) {
        super(view);
    }

    int field(int table, int row, int column) {
        return TileMap.readField(this.view.tileMap.dataSets[table], row, column, null, false);
    }

    short[][] tierRects() {
        // The wide text box's horizontal span on the button row's height, split into three
        // buttons.
        return buttonRects(new short[]{this.bounds[0][4][0], this.bounds[0][3][1], this.bounds[0][4][2], this.bounds[0][3][3]}, 3);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        int count = TileMap.rowCount(this.view.tileMap.dataSets[45]);
        drawRow(g, "" + this.view.getTotalCount(), this.bounds[0][2]);
        // two columns of rows
        short[] box = this.bounds[0][4];
        int middle = (box[0] + box[2]) / 2;
        // The left column takes the extra row: 7 activities give 4 on the left and 3 on the right.
        int per = (count + 1) / 2;
        short[][] left = rowRects(new short[]{box[0], box[1], (short) middle, box[3]}, per);
        short[][] right = rowRects(new short[]{(short) middle, box[1], box[2], box[3]}, per);
        for (int i = 0; i < count; i++) {
            String[] name = {""};
            TileMap.readField(this.view.tileMap.dataSets[45], i, 0, name, false);
            drawRow(g, name[0] + " " + this.view.getCell(0, i) + "/" + field(45, i, 1) + " +" + this.view.getCell(1, i),
                    i < per ? left[i] : right[i - per]);
        }
        short[][] tiers = tierRects();
        for (int i = 0; i < 3; i++) {
            drawButton(g, tiers[i], field(46, i, 0) + (this.view.flags[i] ? " DONE" : ""), 0);
        }
    }

    public void update() {
        int hit = tapped(tierRects());
        if (hit >= 0 && !this.view.flags[hit] && this.view.getTotalCount() >= field(46, hit, 0)) {
            // Set first so the tier cannot be granted twice.
            this.view.flags[hit] = true;
            showMessage(this.view, QuestScene.grant(this.view, field(46, hit, 1), field(46, hit, 2)));
        }
    }
}
