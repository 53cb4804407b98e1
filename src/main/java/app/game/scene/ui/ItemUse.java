/*
 * Reuses ItemAction's layout and tap handling for gems and changes only the row label and the
 * action.
 */
package app.game.scene.ui;

import app.game.scene.GameView;
import zjq.entry.GroupEntry;

/**
 * Use screen of a category 13..16 item, a gem (ItemSlots.useItem): shows the gem as ItemAction
 * does, and the worn items of equipment slots 0-3 with their sockets in use; a tap on one sets
 * the gem into it (GroupEntry.applyChange, which takes the gem from the bag, moves the stats and
 * tells the result: set, full, or one of the kind already set).
 */
public class ItemUse extends ItemAction {
    public ItemUse(GameView view) {
        super(view);
    }

    String label(GroupEntry item) {
        String[] name = {""};
        item.formatWith(1, name);
        // For example, "2/3" means two sockets in use out of three.
        return name[0] + "  " + item.countUsed() + "/" + item.slotList.size();
    }

    void act(GroupEntry item) {
        // No stone is removed here; applyChange handles the gem and the message.
        item.applyChange(this.slot);
    }
}
