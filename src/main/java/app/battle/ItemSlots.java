/*
 * Keeps a player's inventory as seven tabs of item stacks, an overflow array, and five equipped
 * items, and carries out item use. addItem picks a tab from the item category through slotTypeOf,
 * then either tops up a matching stack (at most 99), takes the first free position within the
 * tab's current capacity, or spills into overflow. removeEntry takes one item back off a stack.
 * Equipping moves items between slotGrid and equipped, and applyStats adds or subtracts their
 * attribute bonuses on the owner's player through toItemCode. useItem branches on the item
 * category: it changes player stats, opens item screens, or rolls rewards from data tables, and it
 * reports results by pushing ChatLog or ReportPanel pages onto AppConfig.session.
 */
package app.battle;

import java.util.Vector;

import zjq.entry.Element2;
import zjq.entry.GroupEntry;
import zjq.entry.ItemRecord;
import app.game.scene.AppConfig;
import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import app.game.scene.ui.ChatLog;
import app.game.scene.ui.ItemAction;
import app.game.scene.ui.ItemUse;
import zjq.scene.screen.MessageBox;
import app.game.scene.ui.ReportPanel;
import zjq.scene.ui.ResultDialog;
import app.menu.SceneList;
import app.util.CalcHelper;
import app.util.Stopwatches;

/**
 * One instance belongs to one GameState. Tabs 0 to 4 grow together through expand, while tabs 5
 * and 6 start full size at 40 positions.
 */
public final class ItemSlots implements SceneList {

    /**
     * The GameState whose player stats are changed by modStat and whose markCardOwned and
     * progressDaily are called from addItem and useItem.
     */
    GameState owner;
    public boolean changed = false;
    /**
     * Indexed as [tab][position], with null meaning an empty position. addItem, findSlot,
     * sortSlots and removeAt only look at positions below slotCapacities[tab]. removeEntry,
     * collectItemsOfType9 and findSpecialIndex's neighbours scan the whole row, so positions past
     * the capacity are also reachable.
     */
    public BattleUnit[][] slotGrid = null;
    /**
     * Usable positions per tab. expand raises tabs 0 to 4 by 4 while they are below 40, so from 20
     * they go 24, 28, up to exactly 40. No capacity may pass 40, because each slotGrid row has
     * only 40 positions.
     */
    public byte[] slotCapacities = new byte[]{20, 20, 20, 20, 20, 40, 40};
    /**
     * Receives items when their tab has no stack to top up and no free position. It starts with 8
     * entries and addItem grows it by 8 whenever every entry is taken.
     */
    public BattleUnit[] overflow = null;
    /**
     * Indexed by equipSlotIndex, so equipment codes 1, 2, 3, 4 and 17 map to entries 0 to 4, and
     * any other code also lands on entry 0.
     */
    public Element2[] equipped = new Element2[5];
    /**
     * The player's GameView. addItem checks its screens stack before showing the tab-full message,
     * and useItem pushes item screens onto it.
     */
    private GameView session;
    public ItemSlots(GameState player){
        owner = player;
        session = player.game;
        // Every row is allocated at the maximum of 40 so that expand can raise a capacity without
        // reallocating the row.
        slotGrid = new BattleUnit[7][40];
        overflow = new BattleUnit[8];
    }
    // Maps an item category to the inventory tab that holds it.
    public static byte slotTypeOf(int use)
    {
        byte slot;
        // The result is always 0 to 6, so callers index slotGrid and slotCapacities with it
        // directly. For example, category 3 goes to tab 1, 14 to tab 4, 6 to tab 5, 5 to tab 6,
        // and an unlisted category such as 9 or 24 goes to tab 3.
        switch (use)
        {
            case 1:
                {
                    slot = 0;
                    break;
                }
            case 2:
            case 3:
            case 4:
                {
                    slot = 1;
                    break;
                }
            case 17:
                {
                    slot = 2;
                    break;
                }
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:{
                slot = 4;
                break;
            }
            case 6:
                {
                    slot = 5;
                    break;
                }
            case 5:
                {
                    slot = 6;
                    break;
                }
            default:
                {
                    slot = 3;
                    break;
                }
        }
        return slot;
    }
    /**
     * Returns the first position below the tab's capacity whose stack has the same code and extra,
     * a category accepted by isUsableItem, and fewer than 99 items, or -1 if there is none. The
     * third argument is compared with item.extra, so only stacks with equal extra merge.
     */
    private int findSlot(byte type, int code, int scroll) {
        int index = -1;
        for (int i = 0; i < this.slotCapacities[type]; i++) {
            // Categories 1 to 4 and 17 fail isUsableItem, so equipment in tabs 0 to 2 never
            // matches here. Each copy of it therefore takes its own position with a single item.
            if ((this.slotGrid[type][i] != null) && (this.slotGrid[type][i].item.code == code) && isUsableItem(this.slotGrid[type][i].item) && (this.slotGrid[type][i].getCount() < 99) && (this.slotGrid[type][i].item.extra == scroll)) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * Turns a reward list from parseItemList into grants and one ChatLog. Entries of category 23
     * raise a stat, and every other entry goes into the inventory. Each reward gets its own
     * wrapped page, and the whole log is pushed once at the end.
     */
    private void sendItemList(Vector items) {
        ChatLog list = new ChatLog(AppConfig.session);
        // The text width is the horizontal extent of the log's first box, bounds[0][1][2] minus
        // bounds[0][1][0]. The same formula sizes every message in this class.
        int width = list.bounds[0][1][2] - list.bounds[0][1][0];
        for (int e = 0; e < items.size(); e++) {
            // The header page, entry 41 of resourceNames[2], is added only while handling the
            // first element. An empty vector therefore pushes a log with no pages.
            if (e == 0) {
                String[] lines = AppConfig.session.tileMap.wrapLines(TileMap.getLine(TileMap.resourceNames[2], 41), width);
                list.addPage(new TextPage(lines, 4));
            }
            BattleUnit r = (BattleUnit) items.elementAt(e);
            // A category 23 entry grants getValue(0) once per item in its count. For example, a
            // count of 3 with a value of 50 adds 150 in a single modStat call.
            if (r.item.getCategory() == 23) {
                int add = 0;
                for (int q = 0; q < r.getCount(); q++) {
                    add += r.item.getValue(0);
                }
                // The stat changed is the one toItemCode gives for the item's first attribute
                // group, getByte(0).
                this.owner.player.modStat((byte) ItemSlots.toItemCode(r.item.getByte(0)), add, false);
                // The page is built from row 20 of dataSets[9], with add formatted by
                // toItemCode(20), which is stat code 43.
                String[] lines = this.owner.game.tileMap.wrapLines(Element2.buildText(AppConfig.session.tileMap.dataSets[9], 20, new String[]{Element2.formatValue(ItemSlots.toItemCode(20), add)}, 2), width);
                list.addPage(new TextPage(lines, 4));
            }
            else{
                // Each addItem call adds one item, so a count of 5 means five calls. Once a stack
                // reaches 99, later calls start a new stack or spill into overflow, and each call
                // passes prefix 9 to notifyFull.
                for (int q = 0; q < r.getCount(); q++) {
                    addItem(r.item, true, 9);
                }
                String[] itemName = new String[]{""};
                // formatWith(1, ...) writes the item's display name into itemName[0]. It fills the
                // first placeholder of entry 42, and the count fills the second.
                r.item.formatWith(1, itemName);
                String[] lines = AppConfig.session.tileMap.wrapLines(TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 42), new String[]{itemName[0], new StringBuilder().append(r.getCount()).toString()}), width);
                list.addPage(new TextPage(lines, 4));
            }
        }
        // The log is pushed only after every entry has been granted, so the player sees all
        // rewards at once.
        AppConfig.session.pushScreen(list);
    }
    /**
     * Parses reward text: entries are separated by '|' and fields by '^', as code^count^extra for
     * a guaranteed reward or code^count^extra^group for a reward drawn from group 0 to 4. For
     * example, "100^2^0|200^1^0^1|300^1^0^1" always yields two of 100 plus one of 200 or 300.
     */
    private void parseItemList(Vector items, String text) {
        String[] parts = TileMap.splitChar(text, '|');
        Vector[] extra = new Vector[5];
        for (int f = 0; f < extra.length; f++) {
            extra[f] = new Vector();
        }
        for (int e = 0; e < parts.length; e++) {
            String[] sub = TileMap.splitChar(parts[e], '^');
            // Exactly three fields means a guaranteed reward. An entry with fewer than three
            // fields reaches sub[2] in the other branch and throws ArrayIndexOutOfBoundsException,
            // and a count or extra above 127 fails Byte.parseByte.
            if (sub.length == 3) {
                BattleUnit r = new BattleUnit();
                r.item = Element2.create(Integer.parseInt(sub[0]), Byte.parseByte(sub[2]));
                r.setCount(Byte.parseByte(sub[1]));
                items.addElement(r);
            }
            else{
                // the fourth field selects a group
                BattleUnit r = new BattleUnit();
                r.item = Element2.create(Integer.parseInt(sub[0]), Byte.parseByte(sub[2]));
                r.setCount(Byte.parseByte(sub[1]));
                // A group number outside 0 to 4 throws ArrayIndexOutOfBoundsException, and any
                // fields after the fourth are ignored.
                extra[Byte.parseByte(sub[3])].addElement(r);
            }
        }
        // one random entry from each non-empty group
        for (int e = 0; e < extra.length; e++) {
            if (extra[e].size() > 0) {
                // randomBelow(size) picks the index inside the group, and the picked entries are
                // appended after all guaranteed ones, in group order.
                items.addElement(extra[e].elementAt(CalcHelper.randomBelow(extra[e].size())));
            }
        }
    }
    /**
     * Shows a MessageBox only when item.count equals 3 and the tab is 0, 1 or 2, which holds
     * categories 1 to 4 and 17. The prefix chooses the line of resourceNames[10]: 0 from add, 9
     * from sendItemList and 10 from category 10 rewards. The placeholders are filled with the
     * player's name and the item name.
     */
    private static void notifyFull(Element2 item, byte slot, int prefix) {
        if ((item.count == 3) && (slot <= 2)) {
            String[] lines = new String[]{""};
            item.formatWith(1, lines);
            MessageBox.show(TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[10], prefix), new String[]{AppConfig.session.game.player.name, lines[0]}));
        }
    }
    /**
     * A null item gives false. Only the listed categories can stack in findSlot and
     * findOverflowSlot, so items of any other category always occupy one position per copy.
     */
    public static boolean isUsableItem(Element2 item) {
        boolean result = false;
        if (item != null) {
            switch (item.getCategory()) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 18:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 27:
                case 30: {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    /**
     * Refuses an entry whose formatWith(7, null) is 0 and, as a side effect, pushes the refusal
     * page, entry 52, before returning false. Otherwise it returns true and shows nothing.
     */
    public static boolean canUse(BattleUnit entry) {
        boolean result = true;
        if (entry.item.formatWith(7, null) == 0) {
            result = false;
            ChatLog list = new ChatLog(AppConfig.session);
            int width = list.bounds[0][1][2] - list.bounds[0][1][0];
            String line = TileMap.getLine(TileMap.resourceNames[2], 52);
            list.addPage(new TextPage(AppConfig.session.tileMap.wrapLines(line, width), 4));
            AppConfig.session.pushScreen(list);
        }
        return result;
    }
    /**
     * Works like findSlot but over the whole overflow array, which has no capacity limit. The
     * second argument is compared with item.extra.
     */
    private int findOverflowSlot(int code, int cat) {
        int index = -1;
        for (int i = 0; i < this.overflow.length; i++) {
            if ((this.overflow[i] != null) && (this.overflow[i].item.code == code) && isUsableItem(this.overflow[i].item) && (this.overflow[i].getCount() < 99) && (this.overflow[i].item.extra == cat)) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * Gathers the category 9 entries that category 10 items in useItem need as partners.
     * slotTypeOf(9) gives tab 3, the default tab.
     */
    private Vector collectItemsOfType9() {
        Vector available = new Vector();
        byte slot = ItemSlots.slotTypeOf(9);
        if (slot >= 0) {
            // The scan runs over the full row of 40, not only up to slotCapacities[3].
            for (int i = 0; i < this.slotGrid[slot].length; i++) {
                if ((this.slotGrid[slot][i] != null) && (this.slotGrid[slot][i].item.getCategory() == 9) && (this.slotGrid[slot][i].item.formatWith(4, null) >= 0) && (this.slotGrid[slot][i].item.formatWith(4, null) <= Integer.MAX_VALUE)) {
                    available.addElement(this.slotGrid[slot][i]);
                }
            }
        }
        return available;
    }
    private void applyChange(int stat, int delta) {
        this.owner.player.modStat((byte) stat,delta,false);
    }
    /**
     * Unlisted codes, including 1, return 0. That way, equipment of categories 1, 2, 3, 4 and 17
     * uses equipped entries 0, 1, 2, 3 and 4.
     */
    public static int equipSlotIndex(int code) {
        int index = 0;
        switch (code) {
            case 2: {
                index = 1;
                break;
            }
            case 3: {
                index = 2;
                break;
            }
            case 4: {
                index = 3;
                break;
            }
            case 17: {
                index = 4;
                break;
            }
        }
        return index;
    }
    /**
     * Converts an attribute group, as read from Element2.getByte(i), into the stat code that
     * modStat and getStat take, and returns 0 for unlisted groups. For example, group 8 becomes 56
     * and group 20 becomes 43.
     */
    public static int toItemCode(int attrGroup) {
        int code = 0;
        switch (attrGroup) {
            case 1: {
                code = 33;
                break;
            }
            case 2: {
                code = 34;
                break;
            }
            case 3: {
                code = 35;
                break;
            }
            case 4: {
                code = 36;
                break;
            }
            case 5: {
                code = 32;
                break;
            }
            case 6: {
                code = 53;
                break;
            }
            case 17: {
                code = 51;
                break;
            }
            case 18: {
                code = 55;
                break;
            }
            case 7: {
                code = 48;
                break;
            }
            case 8: {
                code = 56;
                break;
            }
            case 9: {
                code = 57;
                break;
            }
            case 10: {
                code = 39;
                break;
            }
            case 11: {
                code = 38;
                break;
            }
            case 12: {
                code = 37;
                break;
            }
            case 13: {
                code = 40;
                break;
            }
            case 14: {
                code = 49;
                break;
            }
            case 15: {
                code = 50;
                break;
            }
            case 16: {
                code = 52;
                break;
            }
            case 19: {
                code = 54;
                break;
            }
            case 20: {
                code = 43;
                break;
            }
        }
        return code;
    }
    /**
     * The reverse of toItemCode for the shared pairs, so fromItemCode(56) is 8. Stat 54 has no
     * entry here and gives 0, while 46 gives 24, a pair toItemCode does not produce.
     */
    public static int fromItemCode(int code) {
        int attrGroup = 0;
        switch (code) {
            case 32: {
                attrGroup = 5;
                break;
            }
            case 33: {
                attrGroup = 1;
                break;
            }
            case 34: {
                attrGroup = 2;
                break;
            }
            case 35: {
                attrGroup = 3;
                break;
            }
            case 36: {
                attrGroup = 4;
                break;
            }
            case 53: {
                attrGroup = 6;
                break;
            }
            case 51: {
                attrGroup = 17;
                break;
            }
            case 55: {
                attrGroup = 18;
                break;
            }
            case 49: {
                attrGroup = 14;
                break;
            }
            case 50: {
                attrGroup = 15;
                break;
            }
            case 52: {
                attrGroup = 16;
                break;
            }
            case 48: {
                attrGroup = 7;
                break;
            }
            case 56: {
                attrGroup = 8;
                break;
            }
            case 57: {
                attrGroup = 9;
                break;
            }
            case 43: {
                attrGroup = 20;
                break;
            }
            case 39: {
                attrGroup = 10;
                break;
            }
            case 38: {
                attrGroup = 11;
                break;
            }
            case 37: {
                attrGroup = 12;
                break;
            }
            case 40: {
                attrGroup = 13;
                break;
            }
            case 46: {
                attrGroup = 24;
                break;
            }
        }
        return attrGroup;
    }
    /**
     * Adds one item with the notice enabled and prefix 0 for notifyFull.
     */
    public final int add(Element2 item, boolean notify) {
        return this.addItem(item, notify, 0);
    }

    /**
     * Returns the tab position of the stack that took the item. It returns -1 when the item went
     * to overflow. The stored Element2 is the caller's own reference, not a new object, which lets
     * removeEntry match it by identity later.
     */
    public final int addItem(Element2 item, boolean notify, int scrollIdx) {
        int index = -1;
        byte slot = ItemSlots.slotTypeOf(item.getCategory());
        // Category 5 items land in tab 6, and for them the owner records code >> 16. The same
        // shifted value is what countItem and findSpecialIndex compare against plain codes.
        if (slot == 6) {
            owner.markCardOwned(item.code >> 16);
        }
        // Topping up an existing stack takes priority over using a free position.
        index = this.findSlot(slot, item.code, item.extra);
        if (index == -1) {
            // Takes the first empty position below the capacity, so gaps left by removals are
            // refilled before later positions.
            for (int i = 0; i < this.slotCapacities[slot]; i++) {
                if (this.slotGrid[slot][i] == null) {
                    this.slotGrid[slot][i] = new BattleUnit();
                    this.slotGrid[slot][i].item = item;
                    if (notify) {
                        ItemSlots.notifyFull(item, slot, scrollIdx);
                    }
                    return i;
                }
            }
            if (index == -1) {
                // Before spilling, the tab-full message, entry 110 with the tab name from
                // resourceNames[4], is pushed only if some screen is open and the top one is not a
                // ResultDialog.
                if ((this.session.screens.size() > 0) && !(this.session.screens.elementAt(this.session.screens.size() - 1) instanceof ResultDialog)) {
                    ChatLog log = new ChatLog(AppConfig.session);
                    int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                    String text = TileMap.getLine(TileMap.resourceNames[2], 110);
                    text = TileMap.fillPlaceholders(text, new String[]{TileMap.getLine(TileMap.resourceNames[4], slot)});
                    String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                    log.addPage(new TextPage(txt, 4));
                    AppConfig.session.pushScreen(log);
                }
                // Overflow follows the same order as the tab: top up a matching stack first, then
                // use the first null entry, and otherwise grow the array.
                int idx = this.findOverflowSlot(item.code, item.extra);
                if (idx == -1) {
                    for (int q = 0; q < this.overflow.length; q++) {
                        if (this.overflow[q] == null) {
                            this.overflow[q] = new BattleUnit();
                            this.overflow[q].item = item;
                            return index;
                        }
                    }
                    if (idx == -1) {
                        // The array grows by 8 and the old entries are copied to the same indexes.
                        // For example, a full array of 8 becomes 16, and the new item goes to
                        // index 8.
                        int freeIndex = this.overflow.length;
                        BattleUnit[] extended = new BattleUnit[this.overflow.length + 8];
                        for (int q = 0; q < this.overflow.length; q++) {
                            extended[q] = this.overflow[q];
                        }
                        this.overflow = extended;
                        this.overflow[freeIndex] = new BattleUnit();
                        this.overflow[freeIndex].item = item;
                        return index;
                    }
                    return index;
                }
                // Topping up an overflow stack also returns -1, because index was never set on the
                // overflow path.
                this.overflow[idx].setCount(this.overflow[idx].getCount() + 1);
            }
            return index;
        }
        // The found stack had fewer than 99 items, so this increment keeps it at 99 or below.
        this.slotGrid[slot][index].setCount(this.slotGrid[slot][index].getCount() + 1);
        if (notify) {
            ItemSlots.notifyFull(item, slot, scrollIdx);
        }
        return index;
    }
    /**
     * Compacts the overflow array in place. Null entries are swapped toward the end, and each
     * later stack is merged into the first earlier stack that has the same code and extra and is
     * under 99.
     */
    public final void consolidate() {
        new Vector();
        for (int src = 0; src < this.overflow.length; src++) {
            for (int dst = src + 1; dst < this.overflow.length; dst++) {
                BattleUnit temp;
                // A null entry at src is swapped with the entry at dst. Over the inner loop, the
                // first non-null entry after src moves forward into src.
                if (this.overflow[src] == null) {
                    temp = this.overflow[dst];
                    this.overflow[dst] = this.overflow[src];
                    this.overflow[src] = temp;
                }
                else if (this.overflow[dst] != null) {
                    // findOverflowSlot returns the first matching stack under 99. The idx < dst
                    // check stops an entry from merging with itself or with a stack that lies
                    // after it.
                    int idx = this.findOverflowSlot(this.overflow[dst].item.code, this.overflow[dst].item.extra);
                    if ((idx != -1) && (idx < dst)) {
                        // If both counts fit within 99, they are combined and dst is emptied.
                        if ((this.overflow[idx].getCount() + this.overflow[dst].getCount()) <= 99) {
                            this.overflow[idx].setCount(this.overflow[idx].getCount() + this.overflow[dst].getCount());
                            this.overflow[dst] = null;
                        }
                        else{
                            // Otherwise dst keeps the remainder and the earlier stack is filled to
                            // 99. For example, counts of 90 and 20 become 99 and 11.
                            this.overflow[dst].setCount(this.overflow[dst].getCount() - (99 - this.overflow[idx].getCount()));
                            this.overflow[idx].setCount(99);
                        }
                    }
                }
            }
        }
    }
    /**
     * Swaps the tab entry at itemIndex with the equipped entry for the slot code. The entry at
     * itemIndex must be non-null, or reading its item throws. An index outside 0 to the capacity
     * does nothing.
     */
    public final void moveToEquip(int slot, byte type, int itemIndex) {
        if ((itemIndex >= 0) && (itemIndex < this.slotCapacities[type])) {
            Element2 temp;
            int eqIndex = ItemSlots.equipSlotIndex(slot);
            // The old equipment's bonuses are removed before the new ones are added, and
            // applyStats ignores a null, empty equip entry.
            this.applyStats(this.equipped[eqIndex], true);
            this.applyStats(this.slotGrid[type][itemIndex].item, false);
            if (this.equipped[eqIndex] != null) {
                this.slotGrid[type][itemIndex].setCount(1);
            }
            else{
                this.slotGrid[type][itemIndex].setCount(0);
            }
            // After the swap, the tab position holds the previously equipped item.
            temp = this.slotGrid[type][itemIndex].item;
            this.slotGrid[type][itemIndex].item = this.equipped[eqIndex];
            this.equipped[eqIndex] = temp;
            // The count is set to 1 because equipment never stacks. If nothing was equipped
            // before, the tab position is cleared.
            if (this.slotGrid[type][itemIndex].item != null) {
                this.slotGrid[type][itemIndex].setCount(1);
            }
            else{
                this.slotGrid[type][itemIndex] = null;
            }
        }
    }
    /**
     * Deletes the whole stack at the given position. Before that, it adds formatWith(7, null)
     * times the count to stat toItemCode(20), which is 43. For example, a value of 15 with a count
     * of 4 adds 60. The entry must be non-null, and -1 means do nothing.
     */
    public final void removeAt(int type, int slot) {
        if ((slot != -1) && (slot < this.slotCapacities[type])) {
            this.owner.player.modStat((byte) ItemSlots.toItemCode(20), this.slotGrid[type][slot].item.formatWith(7, null) * this.slotGrid[type][slot].getCount(), false);
            this.slotGrid[type][slot] = null;
        }
    }
    /**
     * Removes one item, matching the same Element2 reference first and, if that fails, the first
     * entry with an equal code. A stack that reaches 0 is cleared. Only the item's tab is
     * searched, over all 40 positions; overflow is never searched, and when nothing matches the
     * call does nothing.
     */
    public final void removeEntry(BattleUnit entry) {
        byte type = ItemSlots.slotTypeOf(entry.item.getCategory());
        int q = 0;
        // The identity pass runs first so that the exact stack used or shown is reduced, even when
        // several stacks share the code.
        while (q < this.slotGrid[type].length) {
            if ((this.slotGrid[type][q] == null) || (this.slotGrid[type][q].item != entry.item)) {
                q++;
                continue;
            }

            this.slotGrid[type][q].setCount(this.slotGrid[type][q].getCount() - 1);
            if (this.slotGrid[type][q].getCount() == 0) {
                this.slotGrid[type][q] = null;
            }
            return;
        }
        // The fallback pass serves entries whose Element2 is not the one stored in the grid, such
        // as a summary built by findEntry.
        for (int i = 0; i < this.slotGrid[type].length; i++) {
            if ((this.slotGrid[type][i] != null) && (this.slotGrid[type][i].item.code == entry.item.code)) {
                this.slotGrid[type][i].setCount(this.slotGrid[type][i].getCount() - 1);
                if (this.slotGrid[type][i].getCount() == 0) {
                    this.slotGrid[type][i] = null;
                }
                return;
            }
        }
    }
    /**
     * Gives the token cost of the next expansion from tab 0's capacity, which grows in step with
     * tabs 1 to 4. It costs 1 token at 20, 2 at 24, and 6 at 40.
     */
    public final int getMaxExpansions() {
        return ((this.slotCapacities[0] - 20) / 4) + 1;
    }
    /**
     * Looks up code 24001 in the player's inventory and requires at least the given count. A
     * missing entry counts as not enough.
     */
    public final boolean hasCount(int amount) {
        BattleUnit tokens = this.session.game.player.inventory.findEntry(24001);
        return tokens != null && tokens.getCount() >= amount;
    }
    /**
     * Returns true only when tokens suffice and the given tab is still below 40. If tokens fall
     * short, it returns false with no message.
     */
    public final boolean expand(byte type) {
        boolean result = false;
        if (this.hasCount(this.getMaxExpansions())) {
            // Tabs 5 and 6 start at 40, so asking to expand them never passes this check.
            if (this.slotCapacities[type] < 40) {
                result = true;
                BattleUnit tokens = this.session.game.player.inventory.findEntry(24001);
                // The cost is read again on each loop pass, but capacities change only after the
                // loop, so it stays fixed. For example, a capacity of 28 costs (28-20)/4+1 = 3
                // tokens.
                for (int i = 0; i < this.getMaxExpansions(); i++) {
                    this.removeEntry(tokens);
                }
                // All of tabs 0 to 4 grow together, not just the requested tab, and any tab
                // already at 40 is left alone.
                for (int i = 0; i <= 4; i++) {
                    if (this.slotCapacities[i] < 40) {
                        this.slotCapacities[i] += 4;
                    }
                }
            }
            // The confirmation, entry 109, is pushed whenever tokens sufficed, even when the tab
            // was already full and the result is false.
            ChatLog log = new ChatLog(AppConfig.session);
            int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
            String text = TileMap.getLine(TileMap.resourceNames[2], 109);
            String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
            log.addPage(new TextPage(txt, 4));
            AppConfig.session.pushScreen(log);
        }
        return result;
    }
    /**
     * Adds one item without the notifyFull notice.
     */
    public final int addSilently(Element2 item) {
        return this.addItem(item, false, 0);
    }
    /**
     * Applies an item's effect by category and returns true only in the branches that say so. Some
     * successful uses return false, such as category 27, category 10 rewards and the
     * screen-opening categories 12 and 13 to 16. The consumed flag decides whether removeEntry
     * takes one item.
     */
    public final boolean useItem(BattleUnit slot, boolean consumed) {
        // Daily progress is recorded first, for both the shifted code and the category, even when
        // the use is then refused.
        this.owner.progressDaily(2, slot.item.code >> 16);
        this.owner.progressDaily(7, slot.item.getCategory());
        switch (slot.item.getCategory()) {
            // This branch hands the entry to an ItemAction screen and does not remove it here.
            case 12: {
                ItemAction action = new ItemAction(this.session);
                action.apply(slot);
                this.session.pushScreen(action);
                return false;
            }
            case 22: {
                // The overlay can only be switched on once. A second use while it is on shows
                // entry 160 and keeps the item.
                if (!AppConfig.session.overlayEnabled) {
                    AppConfig.session.overlayEnabled = true;
                    Stopwatches.start(3);
                    if (consumed) {
                        this.removeEntry(slot);
                    }
                    return true;
                }
                ChatLog log = new ChatLog(AppConfig.session);
                int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                String text = TileMap.getLine(TileMap.resourceNames[2], 160);
                String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                log.addPage(new TextPage(txt, 4));
                AppConfig.session.pushScreen(log);
                return false;
            }
            // Category 23 does nothing here, and sendItemList is the method that applies its
            // value.
            case 23: {
                return false;
            }
            // If consumed is false, this falls through to the final return false without any
            // effect.
            case 11: {
                if (consumed) {
                    this.removeEntry(slot);
                    return false;
                }
                break;
            }
            case 13:
            case 14:
            case 15:
            case 16: {
                // Items at ItemRecord.inited are refused with a message that names that
                // level.
                if (slot.item.formatWith(4, null) == ItemRecord.inited) {
                    ChatLog log = new ChatLog(AppConfig.session);
                    int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                    String text = TileMap.getLine(TileMap.resourceNames[15], 20);
                    text = TileMap.fillPlaceholders(text, new String[]{"" + ItemRecord.inited});
                    String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                    log.addPage(new TextPage(txt, 4));
                    AppConfig.session.pushScreen(log);
                    return false;
                }
                // The ItemUse screen receives the entry. Nothing is removed here, whether consumed
                // is true or false.
                ItemUse use = new ItemUse(this.session);
                use.apply(slot);
                this.session.pushScreen(use);
                break;
            }
            case 27: {
                // Finds the row of dataSets[47] whose column 0 equals code >> 16 and reads its
                // reward text from column 1. With no match, line[0] keeps its initial text and
                // that is what gets parsed.
                int slot_count = TileMap.rowCount(AppConfig.session.tileMap.dataSets[47]);
                String[] line = new String[]{""};
                for (int i = 0; i < slot_count; i++) {
                    if (TileMap.readField(AppConfig.session.tileMap.dataSets[47], i, 0, null, false) == slot.item.code >> 16) {
                        TileMap.readField(AppConfig.session.tileMap.dataSets[47], i, 1, line, false);
                        break;
                    }
                }
                // The opened item is removed before its rewards are added, which frees its
                // position first.
                if (consumed) {
                    this.removeEntry(slot);
                }
                Vector items = new Vector();
                this.parseItemList(items, line[0]);
                this.sendItemList(items);
                return false;
            }
            case 30: {
                String[] line = new String[]{""};
                // The reward text comes from the item itself through formatWith(8, ...) instead of
                // a table, and the branch returns true.
                slot.item.formatWith(8,line);
                if (consumed) {
                    this.removeEntry(slot);
                }
                Vector items = new Vector();
                this.parseItemList(items, line[0]);
                this.sendItemList(items);
                return true;
            }
            case 7: {
                // Category 7 branches on the stat its first attribute group maps to. Stats that
                // match no case fall to the outer break and return false without a message.
                switch (ItemSlots.toItemCode(slot.item.getByte(0))) {
                    case 31: 
                    case 53: {
                        // If stat 31 already equals stat 53, the use is refused with entry 39 and
                        // the item is kept.
                        if (this.owner.player.getStat((byte) 31) == this.owner.player.getStat((byte) 53)) {
                            ChatLog log = new ChatLog(AppConfig.session);
                            int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                            String text = TileMap.getLine(TileMap.resourceNames[2], 39);
                            String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                            log.addPage(new TextPage(txt, 4));
                            AppConfig.session.pushScreen(log);
                            return false;
                        }
                        // Adds getValue(0) to stat 31. The second page then reports stats 31 and
                        // 53 as they stand after the change.
                        this.owner.player.modStat((byte) 31, slot.item.getValue(0), false);
                        ChatLog log = new ChatLog(AppConfig.session);
                        int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                        String text = Element2.buildText(AppConfig.session.tileMap.dataSets[9], slot.item.getByte(0), new String[]{Element2.formatValue(ItemSlots.toItemCode(slot.item.getByte(0)), slot.item.getValue(0))}, 2);
                        String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                        log.addPage(new TextPage(txt, 4));
                        text = TileMap.getLine(TileMap.resourceNames[2], 45);
                        text = TileMap.fillPlaceholders(text, new String[]{"" + this.owner.player.getStat((byte) 31), "" + this.owner.player.getStat((byte) 53)});
                        txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                        log.addPage(new TextPage(txt, 4));
                        AppConfig.session.pushScreen(log);
                        if (consumed) {
                            this.removeEntry(slot);
                        }
                        return true;
                    }
                    case 41: 
                    case 56: {
                        // The use proceeds only while stat 41 is below stat 56, and stat 58 is
                        // checked against a limit of 300. Row 8 of dataSets[9] supplies the name
                        // shown in the refusal, entries 53 and 56.
                        if (this.owner.player.getStat((byte) 41) < this.owner.player.getStat((byte) 56)) {
                            if (this.owner.player.getStat((byte) 58) >= 300) {
                                ChatLog log = new ChatLog(AppConfig.session);
                                int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                                String[] itemName = new String[]{""};
                                TileMap.readField(AppConfig.session.tileMap.dataSets[9], 8, 0, itemName, false);
                                String text = TileMap.getLine(TileMap.resourceNames[2], 53);
                                text = TileMap.fillPlaceholders(text, new String[]{itemName[0], "300"});
                                String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                                log.addPage(new TextPage(txt, 4));
                                AppConfig.session.pushScreen(log);
                                return false;
                            }
                            // The same value is added to both stat 58 and stat 41.
                            this.owner.player.modStat((byte) 58, slot.item.getValue(0), false);
                            this.owner.player.modStat((byte) 41, slot.item.getValue(0), false);
                            if (consumed) {
                                this.removeEntry(slot);
                            }
                            ChatLog log = new ChatLog(AppConfig.session);
                            int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                            String[] res = new String[]{""};
                            res[0] = Element2.buildText(AppConfig.session.tileMap.dataSets[9], 8, new String[]{Element2.formatValue(ItemSlots.toItemCode(8), slot.item.getValue(0))}, 2);
                            String tip = TileMap.getLine(TileMap.resourceNames[2], 54);
                            tip = TileMap.fillPlaceholders(tip, res);
                            String[] txt = AppConfig.session.tileMap.wrapLines(tip, textWidth);
                            log.addPage(new TextPage(txt, 4));
                            TileMap.readField(AppConfig.session.tileMap.dataSets[9], 8, 0, res, false);
                            tip = TileMap.getLine(TileMap.resourceNames[2], 55);
                            // Reports how much of the 300 allowance is left. For example, if stat
                            // 58 was 200 before a value of 50, the message shows 50 remaining.
                            tip = TileMap.fillPlaceholders(tip, new String[]{res[0], "" + (300 - this.owner.player.getStat((byte) 58))});
                            txt = AppConfig.session.tileMap.wrapLines(tip, textWidth);
                            log.addPage(new TextPage(txt, 4));
                            AppConfig.session.pushScreen(log);
                            return true;
                        }
                        ChatLog log = new ChatLog(AppConfig.session);
                        int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                        String[] itemName = new String[]{""};
                        TileMap.readField(AppConfig.session.tileMap.dataSets[9], 8, 0, itemName, false);
                        String text = TileMap.getLine(TileMap.resourceNames[2], 56);
                        text = TileMap.fillPlaceholders(text, itemName);
                        String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                        log.addPage(new TextPage(txt, 4));
                        AppConfig.session.pushScreen(log);
                        return false;
                    }
                    case 42: 
                    case 57: {
                        // The same rules as the case above, with stats 42, 57 and 59 and row 9 of
                        // dataSets[9].
                        if (this.owner.player.getStat((byte) 42) < this.owner.player.getStat((byte) 57)) {
                            if (this.owner.player.getStat((byte) 59) >= 300) {
                                ChatLog log = new ChatLog(AppConfig.session);
                                int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                                String[] itemName = new String[]{""};
                                TileMap.readField(AppConfig.session.tileMap.dataSets[9], 9, 0, itemName, false);
                                String text = TileMap.getLine(TileMap.resourceNames[2], 53);
                                text = TileMap.fillPlaceholders(text, new String[]{itemName[0], "300"});
                                String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                                log.addPage(new TextPage(txt, 4));
                                AppConfig.session.pushScreen(log);
                                return false;
                            }
                            this.owner.player.modStat((byte) 59, slot.item.getValue(0), false);
                            this.owner.player.modStat((byte) 42, slot.item.getValue(0), false);
                            if (consumed) {
                                this.removeEntry(slot);
                            }
                            ChatLog log = new ChatLog(AppConfig.session);
                            int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                            String[] res = new String[]{""};
                            res[0] = Element2.buildText(AppConfig.session.tileMap.dataSets[9], 9, new String[]{Element2.formatValue(ItemSlots.toItemCode(9), slot.item.getValue(0))}, 2);
                            String tip = TileMap.getLine(TileMap.resourceNames[2], 54);
                            tip = TileMap.fillPlaceholders(tip, res);
                            String[] txt = AppConfig.session.tileMap.wrapLines(tip, textWidth);
                            log.addPage(new TextPage(txt, 4));
                            TileMap.readField(AppConfig.session.tileMap.dataSets[9], 9, 0, res, false);
                            tip = TileMap.getLine(TileMap.resourceNames[2], 55);
                            tip = TileMap.fillPlaceholders(tip, new String[]{res[0], "" + (300 - this.owner.player.getStat((byte) 59))});
                            txt = AppConfig.session.tileMap.wrapLines(tip, textWidth);
                            log.addPage(new TextPage(txt, 4));
                            AppConfig.session.pushScreen(log);
                            return true;
                        }
                        ChatLog log = new ChatLog(AppConfig.session);
                        int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                        String[] itemName = new String[]{""};
                        TileMap.readField(AppConfig.session.tileMap.dataSets[9], 9, 0, itemName, false);
                        String text = TileMap.getLine(TileMap.resourceNames[2], 56);
                        text = TileMap.fillPlaceholders(text, itemName);
                        String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                        log.addPage(new TextPage(txt, 4));
                        AppConfig.session.pushScreen(log);
                        return false;
                    }
                    case 55: {
                        // Allowed only while stat 55 is 0. Every attribute pair is applied, then
                        // stat 31 is raised to equal stat 53 and the same amount is subtracted
                        // from stat 55. For example, with 53 at 500 and 31 at 320, delta is 180,
                        // so 31 becomes 500 and 55 drops by 180.
                        if (this.owner.player.getStat((byte) 55) == 0) {
                            for (int i = 0; i < slot.item.getLength(); i++) {
                                this.owner.player.modStat((byte) ItemSlots.toItemCode(slot.item.getByte(i)), slot.item.getValue(i), false);
                            }
                            int delta = this.owner.player.getStat((byte) 53) - this.owner.player.getStat((byte) 31);
                            this.owner.player.modStat((byte) 31, delta, false);
                            this.owner.player.modStat((byte) 55, -delta, false);
                            if (consumed) {
                                this.removeEntry(slot);
                            }
                            ChatLog log = new ChatLog(AppConfig.session);
                            int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                            String text = TileMap.getLine(TileMap.resourceNames[2], 47);
                            text = TileMap.fillPlaceholders(text, new String[]{slot.item.getValue(0) + ""});
                            String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                            log.addPage(new TextPage(txt, 4));
                            AppConfig.session.pushScreen(log);
                            return true;
                        }
                        ChatLog log = new ChatLog(AppConfig.session);
                        int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                        String text = TileMap.getLine(TileMap.resourceNames[2], 46);
                        String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                        log.addPage(new TextPage(txt, 4));
                        AppConfig.session.pushScreen(log);
                        return false;
                    }
                    case 54: {
                        // If stat 54 is positive and stat 46 does not exceed getValue(0), a
                        // ReportPanel showing stat 54 is pushed and the result is true, without
                        // removing the item here.
                        if (this.owner.player.getStat((byte) 54) > 0) {
                            if (this.owner.player.getStat((byte) 46) <= slot.item.getValue(0)) {
                                ReportPanel report = new ReportPanel(AppConfig.session);
                                int textWidth = report.bounds[0][1][2] - report.bounds[0][1][0];
                                String text = TileMap.getLine(TileMap.resourceNames[2], 50);
                                text = TileMap.fillPlaceholders(text, new String[]{"" + this.owner.player.getStat((byte) 54)});
                                String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                                report.addPage(new TextPage(txt, 4));
                                AppConfig.session.pushScreen(report);
                                return true;
                            }
                            // Stat 46 is above the item's value, so it is refused with entry 49
                            // and the item name.
                            ChatLog log = new ChatLog(AppConfig.session);
                            int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                            String text = TileMap.getLine(TileMap.resourceNames[2], 49);
                            String[] itemName = new String[]{""};
                            slot.item.formatWith(1, itemName);
                            text = TileMap.fillPlaceholders(text, itemName);
                            String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                            log.addPage(new TextPage(txt, 4));
                            AppConfig.session.pushScreen(log);
                            return false;
                        }
                        // Stat 54 is 0 or less, so entry 51 is shown, and the break leads to
                        // return false.
                        ChatLog log = new ChatLog(AppConfig.session);
                        int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                        String text = TileMap.getLine(TileMap.resourceNames[2], 51);
                        String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                        log.addPage(new TextPage(txt, 4));
                        AppConfig.session.pushScreen(log);
                        break;
                    }
                }
                break;
            }
            case 8: {
                // Applies every attribute pair of the item. The first page shows stats 31 and 53
                // after the change, and the second shows the first attribute's amount.
                for (int i = 0; i < slot.item.getLength(); i++) {
                    this.owner.player.modStat((byte) ItemSlots.toItemCode(slot.item.getByte(i)), slot.item.getValue(i), false);
                }
                ChatLog log = new ChatLog(AppConfig.session);
                int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                String text = TileMap.getLine(TileMap.resourceNames[2], 48);
                text = TileMap.fillPlaceholders(text, new String[]{"" + this.owner.player.getStat((byte) 31), "" + this.owner.player.getStat((byte) 53)});
                String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                log.addPage(new TextPage(txt, 4));
                text = Element2.buildText(AppConfig.session.tileMap.dataSets[9], slot.item.getByte(0), new String[]{Element2.formatValue(ItemSlots.toItemCode(slot.item.getByte(0)), slot.item.getValue(0))}, 2);
                txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                log.addPage(new TextPage(txt, 4));
                AppConfig.session.pushScreen(log);
                if (consumed) {
                    this.removeEntry(slot);
                }
                return true;
            }
            case 10: {
                // needs a matching category 9 item; qNum stays -1 when none is found
                int qNum = -1;
                int quantity = 0;
                int q1 = 0;
                Element2 item1 = null;
                Element2 item2 = null;
                int coins = 0;
                Vector others = this.collectItemsOfType9();
                // getByte(0) chooses the reward table: 21 uses dataSets[19], 22 uses dataSets[20],
                // and 23 uses dataSets[21]. The partner category 9 item must have the same
                // getByte(0), and any other value leaves qNum at -1.
                switch (slot.item.getByte(0)) {
                    // Table columns are: 0, the item1 codes joined by '^'; 1, the item1 quantity;
                    // 2, the item2 codes; 3, the item2 quantity; 4, the coin range as min^max; 5,
                    // the stat 46 limit used to pick the row.
                    case 21: {
                        for (int i = 0; i < others.size(); i++) {
                            BattleUnit other = (BattleUnit) others.elementAt(i);
                            if (other.item.getByte(0) != slot.item.getByte(0)) {
                                continue;
                            }
                            // saveRandomTable is called before any random draw, and the draws that
                            // pick rewards come from nextRandom() modulo the list length.
                            AppConfig.session.saveRandomTable();
                            String[] line = new String[]{""};
                            for (int q = 0; q < TileMap.rowCount(AppConfig.session.tileMap.dataSets[19]); q++) {
                                // The first row whose column 5 is not below stat 46 is used. Rows
                                // must be ordered by that column for the lowest fitting row to be
                                // chosen. If no row fits, item1 and item2 stay null, and nothing
                                // is spent.
                                if (this.owner.player.getStat((byte) 46) > TileMap.readField(AppConfig.session.tileMap.dataSets[19], q, 5, null, false)) {
                                    continue;
                                }
                                TileMap.readField(AppConfig.session.tileMap.dataSets[19], q, 0, line, false);
                                String[] codes = TileMap.splitChar(line[0], '^');
                                Integer.parseInt(codes[CalcHelper.randomBelow(codes.length)]);
                                item1 = Element2.create(Integer.parseInt(codes[AppConfig.session.nextRandom() % codes.length]));
                                quantity = TileMap.readField(AppConfig.session.tileMap.dataSets[19], q, 1, null, false);
                                TileMap.readField(AppConfig.session.tileMap.dataSets[19], q, 2, line, false);
                                codes = TileMap.splitChar(line[0], '^');
                                Integer.parseInt(codes[CalcHelper.randomBelow(codes.length)]);
                                item2 = Element2.create(Integer.parseInt(codes[AppConfig.session.nextRandom() % codes.length]));
                                q1 = TileMap.readField(AppConfig.session.tileMap.dataSets[19], q, 3, null, false);
                                TileMap.readField(AppConfig.session.tileMap.dataSets[19], q, 4, line, false);
                                String[] bounds = TileMap.splitChar(line[0], '^');
                                coins = CalcHelper.randomBetween(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]));
                                break;
                            }
                            if (item1 == null) {
                                return false;
                            }
                            // Both the partner and this item are removed only after a reward was
                            // rolled, and only when consumed is true.
                            if (consumed) {
                                this.removeEntry(other);
                                this.removeEntry(slot);
                            }
                            // From here on, qNum only works as a flag that a reward was rolled.
                            // Setting it to 1 lets the code below grant the rewards.
                            qNum = 1;
                            break;
                        }
                        break;
                    }
                    case 22: {
                        for (int i = 0; i < others.size(); i++) {
                            BattleUnit other = (BattleUnit) others.elementAt(i);
                            if (other.item.getByte(0) != slot.item.getByte(0)) {
                                continue;
                            }
                            String[] line = new String[]{""};
                            int col = 5;
                            CalcHelper.randomBelow(10000);
                            AppConfig.session.saveRandomTable();
                            // A weighted roll over row 0: columns 5 to 9 hold tier weights that
                            // are added up one after another, and the first tier whose running
                            // total exceeds x wins. For example, with weights 40 and 30 and x of
                            // 55, the first total of 40 is passed and 70 selects column 6, which
                            // is tier 1.
                            int x = AppConfig.session.nextRandom() * 10;
                            int d = 0;
                            while (col <= 9) {
                                int v = TileMap.readField(AppConfig.session.tileMap.dataSets[20], 0, col, null, false);
                                d += v;
                                if (x >= d) {
                                    ++col;
                                    continue;
                                }
                                // For tier col - 5, the quantity is read from column tier + 10 and
                                // the item1 codes from column tier. item2, its quantity and the
                                // coins always come from columns 15, 16 and 17.
                                quantity = TileMap.readField(AppConfig.session.tileMap.dataSets[20], 0, col - 5 + 10, null, false);
                                TileMap.readField(AppConfig.session.tileMap.dataSets[20], 0, col - 5 + 0, line, false);
                                String[] codes = TileMap.splitChar(line[0], '^');
                                Integer.parseInt(codes[CalcHelper.randomBelow(codes.length)]);
                                item1 = Element2.create(Integer.parseInt(codes[AppConfig.session.nextRandom() % codes.length]));
                                TileMap.readField(AppConfig.session.tileMap.dataSets[20], 0, 15, line, false);
                                codes = TileMap.splitChar(line[0], '^');
                                Integer.parseInt(codes[CalcHelper.randomBelow(codes.length)]);
                                item2 = Element2.create(Integer.parseInt(codes[AppConfig.session.nextRandom() % codes.length]));
                                q1 = TileMap.readField(AppConfig.session.tileMap.dataSets[20], 0, 16, null, false);
                                TileMap.readField(AppConfig.session.tileMap.dataSets[20], 0, 17, line, false);
                                String[] bounds = TileMap.splitChar(line[0], '^');
                                coins = CalcHelper.randomBetween(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]));
                                others.size();
                                break;
                            }
                            // If x is at or above the sum of all five weights, no tier is picked
                            // and the item is kept.
                            if (item1 == null) {
                                return false;
                            }
                            if (consumed) {
                                this.removeEntry(other);
                                this.removeEntry(slot);
                            }
                            qNum = 1;
                            break;
                        }
                        break;
                    }
                    case 23: {
                        for (int i = 0; i < others.size(); i++) {
                            BattleUnit other = (BattleUnit) others.elementAt(i);
                            if (other.item.getByte(0) != slot.item.getByte(0)) {
                                continue;
                            }
                            AppConfig.session.saveRandomTable();
                            String[] line = new String[]{""};
                            for (int q = 0; q < TileMap.rowCount(AppConfig.session.tileMap.dataSets[21]); q++) {
                                // Only rows whose column 9 is at least stat 46 are considered, and
                                // a new x is drawn for each such row.
                                if (this.owner.player.getStat((byte) 46) > TileMap.readField(AppConfig.session.tileMap.dataSets[21], q, 9, null, false)) {
                                    continue;
                                }
                                int i1 = 0;
                                CalcHelper.randomBelow(10000);
                                int x = AppConfig.session.nextRandom() * 10;
                                TileMap.readField(AppConfig.session.tileMap.dataSets[21], q, 0, line, false);
                                line = TileMap.splitChar(line[0], '^');
                                CalcHelper.randomBelow(line.length);
                                // e picks an item code from column 0, and the same e, taken modulo
                                // each list's length, picks the weight from each of columns 2 to
                                // 5.
                                int e = AppConfig.session.nextRandom() % line.length;
                                qNum = Integer.parseInt(line[e]);
                                // The weights from columns 2 to 5 are added one by one, and the
                                // first column where x falls below the running total ends the
                                // roll. Its offset v - 2, from 0 to 3, becomes the second argument
                                // of Element2.create.
                                for (int v = 2; v <= 5; v++) {
                                    TileMap.readField(AppConfig.session.tileMap.dataSets[21], q, v, line, false);
                                    line = TileMap.splitChar(line[0], '^');
                                    i1 += Integer.parseInt(line[e % line.length]);
                                    if (x < i1) {
                                        item1 = Element2.create(qNum, (byte) (v - 2));
                                        quantity = TileMap.readField(AppConfig.session.tileMap.dataSets[21], q, 1, null, false);
                                        TileMap.readField(AppConfig.session.tileMap.dataSets[21], q, 6, line, false);
                                        line = TileMap.splitChar(line[0], '^');
                                        Integer.parseInt(line[CalcHelper.randomBelow(line.length)]);
                                        int r1 = AppConfig.session.nextRandom() % line.length;
                                        qNum = Integer.parseInt(line[r1]);
                                        item2 = Element2.create(qNum);
                                        q1 = TileMap.readField(AppConfig.session.tileMap.dataSets[21], q, 7, null, false);
                                        TileMap.readField(AppConfig.session.tileMap.dataSets[21], q, 8, line, false);
                                        String[] cRange = TileMap.splitChar(line[0], '^');
                                        coins = CalcHelper.randomBetween(Integer.parseInt(cRange[0]), Integer.parseInt(cRange[1]));
                                        others.size();
                                        // Setting q to the row count ends the row loop once a
                                        // reward was chosen. If no weight column wins, the next
                                        // eligible row is tried.
                                        q = TileMap.rowCount(AppConfig.session.tileMap.dataSets[21]);
                                        break;
                                    }
                                }
                            }
                            if (item1 == null) {
                                return false;
                            }
                            if (consumed) {
                                this.removeEntry(other);
                                this.removeEntry(slot);
                            }
                            qNum = 1;
                            break;
                        }
                        break;
                    }
                }

                // qNum is still -1 when no category 9 partner with the same getByte(0) was found,
                // or when getByte(0) is not 21, 22 or 23. A ReportPanel explains this, and nothing
                // is spent.
                if (qNum == -1) {
                    ReportPanel report = new ReportPanel(AppConfig.session);
                    String[] line = new String[]{""};
                    int textWidth = report.bounds[0][1][2] - report.bounds[0][1][0];
                    slot.item.formatWith(1, line);
                    // The last two characters are cut off the name, so a name shorter than 2
                    // characters throws StringIndexOutOfBoundsException.
                    line[0] = line[0].substring(0, line[0].length() - 2);
                    String text = TileMap.getLine(TileMap.resourceNames[2], 43);
                    text = TileMap.fillPlaceholders(text, new String[]{line[0], line[0]});
                    String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                    report.addPage(new TextPage(txt, 4));
                    text = TileMap.getLine(TileMap.resourceNames[2], 44);
                    txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                    report.addPage(new TextPage(txt, 4));
                    AppConfig.session.pushScreen(report);
                    return false;
                }
                // Each reward is added one item at a time with prefix 10, and the same Element2
                // instance is passed every time. If it cannot stack, several positions hold that
                // one reference.
                for (int i = 0; i < quantity; i++) {
                    this.addItem(item1, true, 10);
                }
                for (int i = 0; i < q1; i++) {
                    this.addItem(item2, true, 10);
                }
                // The rolled coins are added to stat 43, the same code that toItemCode(20) gives
                // for the coin line shown in the log.
                this.owner.player.modStat((byte) 43, coins, false);
                String[] line = new String[]{""};
                ChatLog log = new ChatLog(AppConfig.session);
                int textWidth = log.bounds[0][1][2] - log.bounds[0][1][0];
                String text = TileMap.getLine(TileMap.resourceNames[2], 41);
                String[] txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                log.addPage(new TextPage(txt, 4));
                item1.formatWith(1, line);
                text = TileMap.getLine(TileMap.resourceNames[2], 42);
                text = TileMap.fillPlaceholders(text, new String[]{line[0], "" + quantity});
                txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                log.addPage(new TextPage(txt, 4));
                item2.formatWith(1, line);
                text = TileMap.getLine(TileMap.resourceNames[2], 42);
                text = TileMap.fillPlaceholders(text, new String[]{line[0], "" + q1});
                txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                log.addPage(new TextPage(txt, 4));
                text = Element2.buildText(AppConfig.session.tileMap.dataSets[9], 20, new String[]{Element2.formatValue(ItemSlots.toItemCode(20), coins)}, 2);
                txt = AppConfig.session.tileMap.wrapLines(text, textWidth);
                log.addPage(new TextPage(txt, 4));
                AppConfig.session.pushScreen(log);
                // After the result log, the session switches to state 8 and the player is
                // refreshed. The branch still returns false.
                AppConfig.session.setState((byte) 8);
                AppConfig.session.game.player.refresh(true);
                return false;
            }
        }
        return false;
    }
    /**
     * Orders one tab in place, within its capacity. Empty positions are swapped toward the end,
     * stacks with the same code and extra are merged up to 99, and the remaining entries are
     * sorted by ascending code with a pairwise swap sort.
     */
    public final void sortSlots(byte type) {
        new Vector();
        for (int i = 0; i < this.slotCapacities[type]; i++) {
            for (int q = i + 1; q < this.slotCapacities[type]; q++) {
                BattleUnit temp;
                // A null at i takes the entry from q, so the first non-null entry after i moves
                // forward.
                if (this.slotGrid[type][i] == null) {
                    temp = this.slotGrid[type][q];
                    this.slotGrid[type][q] = this.slotGrid[type][i];
                    this.slotGrid[type][i] = temp;
                }
                else if (this.slotGrid[type][q] != null) {
                    // findSlot returns the first matching stack under 99. That may be q itself, or
                    // a position after q, and in those cases the entries are only ordered.
                    int target = this.findSlot(type, this.slotGrid[type][q].item.code, this.slotGrid[type][q].item.extra);
                    if (target == -1) {
                        if (this.slotGrid[type][q].item.code >= this.slotGrid[type][i].item.code) continue;
                        temp = this.slotGrid[type][q];
                        this.slotGrid[type][q] = this.slotGrid[type][i];
                        this.slotGrid[type][i] = temp;
                        continue;
                    }
                    if (target >= q) {
                        if (this.slotGrid[type][q].item.code >= this.slotGrid[type][i].item.code) continue;
                        temp = this.slotGrid[type][q];
                        this.slotGrid[type][q] = this.slotGrid[type][i];
                        this.slotGrid[type][i] = temp;
                        continue;
                    }
                    // Stacks are merged when the counts fit within 99. For example, 40 and 30
                    // become 70, and position q is emptied.
                    if ((this.slotGrid[type][target].getCount() + this.slotGrid[type][q].getCount()) <= 99) {
                        this.slotGrid[type][target].setCount(this.slotGrid[type][target].getCount() + this.slotGrid[type][q].getCount());
                        this.slotGrid[type][q] = null;
                        continue;
                    }
                    // Otherwise the target is filled to 99 and q keeps the rest, so 90 and 20
                    // become 99 and 11, after which the ordering swap is still applied.
                    this.slotGrid[type][q].setCount(this.slotGrid[type][q].getCount() - (99 - this.slotGrid[type][target].getCount()));
                    this.slotGrid[type][target].setCount(99);
                    if (this.slotGrid[type][q].item.code >= this.slotGrid[type][i].item.code) continue;
                    temp = this.slotGrid[type][q];
                    this.slotGrid[type][q] = this.slotGrid[type][i];
                    this.slotGrid[type][i] = temp;
                }
            }
        }
    }
    /**
     * Removes the equipped item's bonuses and puts the item back through addItem without a notice.
     * The slot must be occupied, because addItem reads the item's category and throws on null.
     */
    public final void unequip(int slot) {
        int qIndex = ItemSlots.equipSlotIndex(slot);
        this.applyStats(this.equipped[qIndex], true);
        // If the item's tab is full, it goes to overflow. The tab position is lost, but the equip
        // slot is still cleared.
        this.addItem(this.equipped[qIndex], false, 0);
        this.equipped[qIndex] = null;
    }
    /**
     * Empties a tab position without the stat change that removeAt makes, and -1 or a position at
     * or beyond the capacity is ignored.
     */
    public final void clearSlot(int type, int slotIndex) {
        if ((slotIndex != -1) && (slotIndex < this.slotCapacities[type])) {
            this.slotGrid[type][slotIndex] = null;
        }
    }
    /**
     * Removes the equipped item's bonuses and drops the item, without returning it to the
     * inventory.
     */
    public final void unequipQuiet(int q) {
        int qIndex = ItemSlots.equipSlotIndex(q);
        this.applyStats(this.equipped[qIndex], true);
        this.equipped[qIndex] = null;
    }
    /**
     * For each attribute pair i, adds getValue(i), or subtracts it when negate is true, to stat
     * toItemCode(getByte(i)). For example, the pairs (1, 10) and (8, 5) add 10 to stat 33 and 5 to
     * stat 56. A null item does nothing.
     */
    public final void applyStats(Element2 item, boolean negate) {
        if (item != null) {
            if (negate) {
                for (int i = 0; i < item.getLength(); i++) {
                    this.applyChange(ItemSlots.toItemCode(item.getByte(i)), -item.getValue(i));
                }
                // When isSimple() is true, the item must be a GroupEntry, or the cast throws. Each
                // non-null child in slotList is applied recursively with the same sign, so
                // equipping and unequipping undo each other.
                if (item.isSimple()) {
                    for (int i = 0; i < ((GroupEntry) item).slotList.size(); i++) {
                        Element2 child = (Element2)((GroupEntry) item).slotList.elementAt(i);
                        if (child != null) {
                            this.applyStats(child, negate);
                        }
                    }
                }
                return;
            }
            for (int i = 0; i < item.getLength(); i++) {
                this.applyChange(ItemSlots.toItemCode(item.getByte(i)), item.getValue(i));
            }
            if (item.isSimple()) {
                for (int i = 0; i < ((GroupEntry) item).slotList.size(); i++) {
                    Element2 child = (Element2)((GroupEntry) item).slotList.elementAt(i);
                    if (child != null) {
                        this.applyStats(child, negate);
                    }
                }
            }
        }
    }
    /**
     * Returns the first position below the capacity whose code >> 16 equals 7011, or -1 if there
     * is none.
     */
    public final int findSpecialIndex(byte type) {
        int index = -1;
        for (int i = 0; i < this.slotCapacities[type]; i++) {
            if ((this.slotGrid[type][i] != null) && (this.slotGrid[type][i].item.code >> 16 == 7011)) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * The tab is found from code / 1000 used as a category. For example, 24001 gives category 24
     * and so tab 3. The method then adds up the counts of every stack in that tab whose code >> 16
     * equals code; overflow is not counted.
     */
    public final short countItem(int code) {
        byte slot = ItemSlots.slotTypeOf(code / 1000);
        short count = 0;
        for (int i = 0; i < this.slotCapacities[slot]; i++) {
            if ((this.slotGrid[slot][i] != null) && (this.slotGrid[slot][i].item.code >> 16 == code)) {
                count += (short) this.slotGrid[slot][i].getCount();
            }
        }
        return count;
    }
    public final BattleUnit findEntry(int code) {
        BattleUnit entry = null;
        // Builds a new summary entry with a freshly created Element2 and the total count, or
        // returns null when the count is 0. It is not a grid entry, so removeEntry can only match
        // it by code.
        short count = this.countItem(code);
        if (count != 0) {
            entry = new BattleUnit();
            entry.item = Element2.create(code);
            entry.setCount(count);
        }
        return entry;
    }
    /**
     * Uses the entry and always removes one item when the branch removes anything.
     */
    public final boolean addAndNotify(BattleUnit slot) {
        return this.useItem(slot, true);
    }

}
