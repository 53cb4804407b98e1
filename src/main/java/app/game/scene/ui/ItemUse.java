package app.game.scene.ui;

import app.battle.BattleUnit;
import app.game.scene.GameView;
import app.game.scene.TextPage;

/**
 * Use screen of a category 13..16 item (ItemSlots.useItem): apply() takes the slot and shows the
 * item's name and description; the use itself comes with the item screens of a later issue.
 */
public class ItemUse extends ChatLog {
    public BattleUnit slot;

    public ItemUse(GameView view) {
        super(view);
    }

    public void apply(BattleUnit slot) {
        this.slot = slot;
        String[] name = {""};
        slot.item.formatWith(1, name);
        int width = this.bounds[0][1][2] - this.bounds[0][1][0];
        addPage(new TextPage(this.view.tileMap.wrapLines(name[0] + "\n" + slot.item.describe(), width), 4));
    }
}
