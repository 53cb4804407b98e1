package app.game.scene.ui;

import app.game.scene.GameView;

/**
 * Use screen of a category 13..16 item (ItemSlots.useItem): shows the item as ItemAction does; the
 * use itself comes with the item screens of a later issue.
 */
public class ItemUse extends ItemAction {
    public ItemUse(GameView view) {
        super(view);
    }
}
