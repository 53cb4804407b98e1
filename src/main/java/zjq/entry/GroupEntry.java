/*
 * Levelled entry for table types 1 to 4, with rolled attributes, an upgrade counter and a list of
 * slots. setLevel sizes values and flags to level + 2 and rolls a base value. It then picks a
 * pattern row from data set 7, and that row's nonzero fields 1 to 4 become the attribute ids in
 * flags[1..]; slotList gets level + 1 empty slots. The counter lives in posA, with its bitwise
 * complement in posB. tryUpgrade moves the counter within 0 to 15, and getValue turns it into a
 * bonus. saveTo and loadFrom pack all of this state into three ints, which writeTo and readFrom
 * pass through the stream.
 */
package zjq.entry;

import app.battle.BattleUnit;
import app.game.scene.AppConfig;
import app.game.scene.TextPage;
import app.game.scene.ui.ChatLog;
import app.game.scene.SoundPlayer;
import zjq.scene.screen.MessageBox;
import app.util.CalcHelper;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/*base on levels*/
public final class GroupEntry extends Element2 {

    /**
     * Upgrade counter from 0 to 15, stored through CalcHelper.decodeByte and read through
     * encodeByte.
     */
    private byte posA = 0;
    /**
     * Kept as the bitwise complement of posA so isComplete can check the pair.
     */
    private byte posB = 0;
    public byte shift = 0;
    /**
     * Set to level + 1, the same number as the slot count.
     */
    public byte maxLevel = 0;
    /**
     * One element per slot, null when the slot is empty; filled by applyChange or loadFrom.
     */
    public Vector slotList = null;
    /**
     * Row index in data set 7; -1 tells setLevel to pick one at random.
     */
    public byte pattern = -1;

    public GroupEntry() {
        setPosA((byte) 0);
        setPosB((byte) -1);
    }

    public GroupEntry(int id, byte level) {
        // Pattern -1 makes setLevel choose a random pattern with exactly level + 1 attributes.
        count = level;
        code = id;
        pattern = -1;
        setPosA((byte) 0);
        setPosB((byte) -1);
        setLevel(level);
    }

    private void setLevel(byte level) {
        count = level;
        // A null buffer makes formatWith return only field 4's number.
        extra = (short) formatWith(4, null);
        maxLevel = (byte) (level + 1);
        if (typeToCategory(categoryOf(code)) >= 0) {
            values = new int[level + 2];
            flags = new byte[level + 2];
            // flags[0] is the attribute id of the base value: 5 for types 1 and 4, 6 for types 2
            // and 3.
            flags[0] = (byte) (categoryOf(code) == 1 || categoryOf(code) == 4 ? 5 : 6);
            // The minimum base value sits in field 8 + level, one column per level.
            int min = formatWith(8 + level, null);

            // The upper bound is 15% over the minimum but at least min + 2. min 100 gives a range
            // of 100 to 115; min 10 gives 10 to 12.
            int max = min * 115 / 100;
            max = max < min + 2 ? min + 2 : max;
            values[0] = CalcHelper.randomBetween(min, max);

            if (pattern == -1) {
                // Collects every pattern row with exactly level + 1 nonzero fields among fields 1
                // to 4. At least one such row must exist, so level must be 0 to 3.
                Vector ids = new Vector();
                for (int i = 0; i < AppConfig.session.tileMap.rowCount(AppConfig.session.tileMap.dataSets[7]); i++) {
                    int useCounter = 0;
                    for (int j = 1; j < 5; j++) {
                        if (AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[7], i, j, null, false) != 0) {
                            useCounter++;
                        }
                    }

                    if (useCounter == level + 1) {
                        ids.addElement(new Integer(i));
                    }
                }
                pattern = ((Integer) ids.elementAt(CalcHelper.randomBelow(ids.size()))).byteValue();
            }

            // flags[1..] take the numbers of the pattern's nonzero fields in order: a row with
            // fields 2 and 4 set gives flags[1] = 2 and flags[2] = 4. The pattern needs exactly
            // level + 1 of them to fill the array.
            int counterId = 1;
            for (int i = 1; i < 5; i++) {
                if (AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[7], pattern, i, null, false) != 0) {
                    flags[counterId] = (byte) i;
                    counterId++;
                }
            }

            for (int i = 1; i < values.length; i++) {
                // Each extra attribute rolls from 1 up to the id's last three digits plus level:
                // id 2015 at level 2 allows 1 to 17.
                int max2 = (code >> 16) % 1000 + level;
                values[i] = CalcHelper.randomBetween(1, max2);
            }

            int slotCount = level + 1;
            // Reached only with level -1, which loadFrom passes for a pattern with no nonzero
            // fields.
            if (slotCount == 0) {
                slotList = null;
                return;
            }

            slotList = new Vector();
            for (int i = 0; i < slotCount; i++) {
                slotList.addElement(null);
            }
        }
    }

    //增加偏移值,会同时改变B
    private void adjustCounter(byte delta) {
        // Clamps the counter to 0 to 15 and rewrites posB as its complement each time. 15 + 1
        // stays 15 with posB 0xf0; 0 - 1 becomes 0 with posB 0xff.
        byte counter = (byte) (CalcHelper.encodeByte(posA) + delta);
        setPosA(counter);
        setPosB((byte) (~counter & 0xff));
        if (CalcHelper.encodeByte(posA) < 0) {
            setPosA((byte) 0);
            setPosB((byte) -1);
        } else if (CalcHelper.encodeByte(posA) >= 15) {
            setPosA(((byte) 15));
            setPosB(((byte) 0xf0));
        }
    }

    private void setPosA(byte posA) {
        this.posA = CalcHelper.decodeByte(posA);
    }

    private void setPosB(byte posB) {
        this.posB = CalcHelper.decodeByte(posB);
    }

    //返回0-已放入空位，1-已满，2-已有同类
    public final byte applyChange(BattleUnit unit) {
        Element2 element = null;
        int emptyPos = -1;
        byte used = 0;
        int occupied = 0;
        // Counts filled slots and remembers the first empty one. It stops at the first slot whose
        // item has the same table type as unit.item.
        for (int i = 0; i < slotList.size(); i++) {
            element = (Element2) slotList.elementAt(i);
            if (element != null) {
                used++;
                if (element.getCategory() == unit.item.getCategory()) {
                    occupied = 2;
                    break;
                }
            } else {
                if (emptyPos == -1) {
                    emptyPos = i;
                }
            }
        }

        // A full list reports 1 even when the same-type item sat in the last slot, because the
        // break then comes after every slot was counted.
        if (used == slotList.size()) {
            occupied = 1;
        }

        String str;
        ChatLog dialog = new ChatLog(AppConfig.session);
        // Text wraps to the width of the chat box's first bounds rectangle.
        int chatWidth = dialog.bounds[0][1][2] - dialog.bounds[0][1][0];
        if (occupied == 0) {
            SoundPlayer.playEffect(10);
            // The two applyStats calls bracket the insert, with true before and false after; keep
            // them in that order around setElementAt.
            AppConfig.session.game.player.inventory.applyStats(this, true);
            slotList.setElementAt(unit.item, emptyPos);
            AppConfig.session.game.player.inventory.applyStats(this, false);
            // The unit leaves the inventory only when the insert succeeds.
            AppConfig.session.game.player.inventory.removeEntry(unit);
            str = AppConfig.session.tileMap.fillPlaceholders(AppConfig.session.tileMap.getLine(AppConfig.session.tileMap.resourceNames[2], 126), new String[]{buildText(AppConfig.session.tileMap.dataSets[9], unit.item.flags[0], new String[]{formatValue(unit.item.flags[0], unit.item.getValue(0))}, 2)});
        } else if (occupied == 1) {
            str = AppConfig.session.tileMap.getLine(AppConfig.session.tileMap.resourceNames[2], 127);
        } else {
            String[] buffer = new String[]{""};
            element.formatWith(1, buffer);
            str = AppConfig.session.tileMap.fillPlaceholders(AppConfig.session.tileMap.getLine(AppConfig.session.tileMap.resourceNames[2], 128), buffer);
        }

        dialog.addPage(new TextPage(AppConfig.session.tileMap.wrapLines(str, chatWidth), 4));
        AppConfig.session.pushScreen(dialog);

        return (byte) occupied;
    }

    public final int formatAt(int entryId, int fieldIndex, String[] out) {
        // Unlike the base method, the data set comes from this entry's own type, while the row
        // still comes from entryId.
        int category = typeToCategory(getCategory());
        if (category < 0) {
            return -1;
        }
        int field = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[category],
                (entryId & 0xffff), fieldIndex, out, false);
        // The name is built as pattern name, then item name, then '+n' when the counter is
        // positive, all wrapped in $ with count + 3. Pattern 'A', name 'B', counter 3 and count 1
        // give '$4AB+3$'. out must be non-null here.
        if (fieldIndex == 1) {
            String[] string = new String[]{""};
            AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[7], pattern, 0, string, false);
            out[0] = string[0] + out[0];
            if (CalcHelper.encodeByte(posA) > 0) {
                out[0] += "+" + (CalcHelper.encodeByte(posA));
            }
            if (fieldIndex == 1) {
                out[0] = "$" + (count + 3) + out[0] + "$";
            }
        }
        return field;

    }

    public final String describeBlock(String prefix, boolean detailed, boolean withExtra) {
        StringBuffer sb = new StringBuffer();
        sb.append(super.describeBlock(prefix, detailed, withExtra));
        if (detailed) {
            sb.append("\n");
        } else {
            sb.append("  ");
        }
        // Each attribute shows the boosted getValue, labelled by row flags[i] of data set 9, with
        // prefix between items. values and slotList must be set.
        for (int i = 0; i < values.length; i++) {
            String buffer[] = new String[]{formatValue(flags[i], getValue(i))};
            sb.append(buildText(AppConfig.session.tileMap.dataSets[9], flags[i], buffer, 2));
            if (i < values.length - 1) {
                sb.append(prefix);
            }
        }

        sb.append("\n");

        // Row 0 of data set 9 is filled with the used and total slot counts.
        String buffer[] = new String[]{"" + countUsed(), "" + slotList.size()};
        sb.append(buildText(AppConfig.session.tileMap.dataSets[9], 0, buffer, 2));

        return sb.toString().trim();
    }

    public final void loadFrom(int setting, int fval, int patterns) {
        // setting holds the pattern in bits 0 to 7, the counter in bits 8 to 15 and the base value
        // from bit 16 up. The pattern is set before setLevel, so setLevel does not pick a random
        // one.
        pattern = (byte) (setting & 0xff);
        setPosA((byte) ((setting >> 8) & 0xff));
        setPosB((byte) (~((setting >> 8) & 0xff) & 0xff));
        byte iMyPatternType = pattern;
        // Level is the number of nonzero fields 1 to 4 in the pattern minus one, matching how
        // setLevel counts them.
        int maxLevels = -1;
        for (int i = 1; i < 5; i++) {
            if (AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[7], iMyPatternType, i, null, false) != 0) {
                maxLevels++;
                maxLevels = (byte) (maxLevels);
            }
        }
        // setLevel rolls fresh values, which the loops below overwrite with the saved ones.
        setLevel((byte) maxLevels);

        /*
        *按字节存取Item
        */
        values[0] = setting >> 16;
        for (int i = 1; i < values.length; i++) {
            // fval holds one byte per extra attribute, lowest byte first, so at most four.
            values[i] = (fval >> ((i - 1) * 8)) & 0xff;
        }
        for (int i = 0; i < slotList.size(); i++) {
            int code = (patterns >> (i * 8)) & 0xff;
            if (code != 0) {
                // A slot byte keeps the table type minus 12 in its high nibble and the id mod 1000
                // in its low nibble. 0x23 rebuilds id (2 + 12) * 1000 + 3 = 14003; a zero byte
                // means an empty slot.
                Element2 element = Element2.create(((code >> 4) + 13 - 1) * 1000 + (code & 0xf));
                slotList.setElementAt(element, i);
            }
        }
    }

    public final void readFrom(DataInputStream dis) throws IOException {
        // Reads the three ints in the order saveTo produces them.
        loadFrom(dis.readInt(), dis.readInt(), dis.readInt());
    }

    public final void writeTo(DataOutputStream dos) throws IOException {
        int[] data = new int[3];
        saveTo(data);
        for (int i = 0; i < data.length; i++) {
            dos.writeInt(data[i]);
        }
    }

    public final void saveTo(int[] result) {
        /*
        *按字节存取Item
        */
        int settings = pattern + (CalcHelper.encodeByte(posA) << 8) + (values[0] << 16);
        int fval = 0;
        for (int i = 1; i < values.length; i++) {
            // Only the low 8 bits of each extra value are kept.
            fval = fval + ((values[i] & 0xff) << ((i - 1) * 8));
        }

        int patterns = 0;
        for (int i = 0; i < slotList.size(); i++) {
            if ((Element2) slotList.elementAt(i) != null) {
                int code = ((Element2) slotList.elementAt(i)).code >> 16;
                // Example: slot item 14003 gives (14 - 13 + 1) << 4 = 0x20, plus 3, stored as 0x23
                // in byte i. A round trip needs types 13 to 27 and id mod 1000 below 16.
                int code2 = ((code / 1000 - 13 + 1) << 4);
                patterns += ((code % 1000) + code2) << (i * 8);
            }
        }
        result[0] = settings;
        result[1] = fval;
        result[2] = patterns;
    }

    public final int getValue(int pos) {
        if (values == null || pos < 0 || pos >= values.length) {
            return -1;
        }

        int value = values[pos];
        if (CalcHelper.encodeByte(posA) > 0) {
            if (pos == 0) {
                // At counter n > 0, the base becomes the larger of two values. One is a scale from
                // field 5 of data set 6 row n - 1, out of 10000; the other is a flat add from
                // field 6 + count. Base 100, field 5 = 11000 and a flat add of 5 give max(110,
                // 105) = 110.
                value = Math.max(value * AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[6], CalcHelper.encodeByte(posA) - 1, 5, null, false) / 10000, values[pos] + AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[6], CalcHelper.encodeByte(posA) - 1, 6 + count, null, false));
            } else {
                // Extra attributes gain the counter itself: 7 at counter 3 becomes 10.
                value = value + CalcHelper.encodeByte(posA);
            }
        }

        return value;
    }

    public final boolean isComplete() {
        // True while posB still holds the complement of posA, as each setter path in this class
        // leaves it: posA 3 pairs with posB -4.
        return CalcHelper.encodeByte(posA) == ~CalcHelper.encodeByte(posB);
    }

    public final int countUsed() {
        int count = 0;
        if (slotList != null && slotList.size() > 0) {
            for (int i = 0; i < slotList.size(); i++) {
                if ((Element2) slotList.elementAt(i) != null) {
                    count++;
                }
            }
        }

        return count;
    }

    //尝试强化：成功返回0，失败时未强化返回1，否则返回2
    public final int tryUpgrade(int rate) {
        AppConfig.session.reportEvent(4);
        // This draw's result is discarded before the random table is saved.
        CalcHelper.randomBelow(10000);
        AppConfig.session.saveRandomTable();
        // Success when nextRandom() * 10 is below rate.
        int roll = AppConfig.session.nextRandom() * 10;
        SoundPlayer.playEffect(9);
        int state = 2;
        if (roll < rate) {
            adjustCounter((byte) 1);
            if (CalcHelper.encodeByte(posA) > 5) {
                String[] buffer = new String[]{""};
                formatWith(1, buffer);
                String msg = AppConfig.session.tileMap.fillPlaceholders(AppConfig.session.tileMap.getLine(AppConfig.session.tileMap.resourceNames[10], 3), new String[]{AppConfig.session.game.player.name, buffer[0], CalcHelper.encodeByte(posA) + ""});
                MessageBox.show(msg);
            }
            state = 0;
        } else {
            // Checked before the decrement: failing at 0 returns 1 and stays at 0; failing at 4
            // returns 2 and drops to 3.
            if (CalcHelper.encodeByte(posA) == 0) {
                state = 1;
            }
            adjustCounter((byte) -1);
        }
        return state;
    }

    public final byte getPosA() {
        return CalcHelper.encodeByte(posA);
    }
}
