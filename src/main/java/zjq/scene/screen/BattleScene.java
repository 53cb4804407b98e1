/*
 * loadData computes the missing HP and both prices from the player's current stats, and has to run
 * before paint or update, which only read those cached fields. paint shows current and maximum HP
 * with the two prices; update checks the chosen currency, takes the price, adds the missing HP,
 * closes, and reports the new HP.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;

/**
 * HP restore, opened from the menu while HP (stat 31) is below its maximum (stat 53): the missing
 * HP and its price, paid in coins (stat 43, one a point) or gems (stat 44, one a started ten).
 */
public class BattleScene extends EventScene {
    public int missing;
    public int coinPrice;
    public int gemPrice;

    public BattleScene(GameView view) {
        super(view);
    }

    public void loadData() {
        this.missing = this.view.game.player.getStat((byte) 53) - this.view.game.player.getStat((byte) 31);
        this.coinPrice = this.missing;
        // One gem per started ten points, rounded up: 23 missing costs 23 coins or 3 gems, 20
        // costs 2 gems, and 0 costs nothing.
        this.gemPrice = (this.missing + 9) / 10;
    }

    /** A stat's name: the names stand at line 41 + stat of block 2. */
    static String statName(int stat) {
        return TileMap.getLine(TileMap.resourceNames[2], 41 + stat);
    }

    /** The two pay buttons, side by side across the text box, in the button row. */
    short[][] buttons() {
        // The horizontal extent comes from the text box (row 1), the vertical extent from the
        // button row (row 3).
        return buttonRects(new short[]{this.bounds[0][1][0], this.bounds[0][3][1], this.bounds[0][1][2], this.bounds[0][3][3]}, 2);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[][] rows = rowRects(this.bounds[0][1], 2);
        drawRow(g, statName(31) + " " + this.view.game.player.getStat((byte) 31) + "/" + this.view.game.player.getStat((byte) 53), rows[0]);
        drawRow(g, "+" + this.missing + " " + statName(31), rows[1]);
        short[][] buttons = buttons();
        drawButton(g, buttons[0], this.coinPrice + " " + statName(43), 0);
        drawButton(g, buttons[1], this.gemPrice + " " + statName(44), 0);
    }

    public void update() {
        int hit = tapped(buttons());
        if (hit == 0 || hit == 1) {
            int stat = hit == 0 ? 43 : 44;
            int price = hit == 0 ? this.coinPrice : this.gemPrice;
            if (hit == 0 ? !this.view.game.hasEnoughCoins(price) : !this.view.game.hasEnoughGems(price)) {
                showMessage(this.view, TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 60), new String[]{statName(stat)}));
                return;
            }
            // The price is taken first, then HP is raised by the amount cached in loadData.
            this.view.game.player.modStat((byte) stat, -price, false);
            this.view.game.player.modStat((byte) 31, this.missing, false);
            close();
            // the HP after the restore, as the HP items report it
            showMessage(this.view, TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 45),
                    new String[]{"" + this.view.game.player.getStat((byte) 31), "" + this.view.game.player.getStat((byte) 53)}));
        }
    }
}
