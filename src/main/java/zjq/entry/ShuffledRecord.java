/*
 * Item record holding count+1 distinct keys drawn at random from data set 8, plus a value from 0
 * to 100. For each key it keeps that row's field count+1 in values, and slot 0 of flags and values
 * is a fixed header. The value is kept as two encoded shorts, itself and its complement, which
 * isComplete checks against each other. writeTo and readFrom persist count, the keys and the
 * value, and readFrom rebuilds values from the table.
 */
package zjq.entry;

import app.battle.ItemSlots;
import app.game.scene.AppConfig;
import app.game.scene.TileMap;
import app.util.CalcHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ShuffledRecord extends Element2 {

    private short encodedValue = 0, inverseValue = -1;

    public ShuffledRecord() {
        setValue((short) 0);
    }

    public ShuffledRecord(int itemId, byte count) {
        this.code = itemId;
        this.extra = (short) formatWith(4, null);
        setValue((short) formatWith(12, null));
        initTable(count, null);
    }

    /**
     * Sets only count unless the code's category maps to a data set. Slot 0 gets flag 7 and the
     * record's field count+8, so field 10 when count is 2. A fresh draw needs data set 8 to have
     * at least count+1 rows. A source must hold count+1 keys followed by the value.
     */
    private void initTable(byte count, byte[] source) {
        this.count = count;
        if (typeToCategory(categoryOf(this.code)) >= 0) {
            this.values = new int[count + 2];
            this.flags = new byte[count + 2];
            this.flags[0] = 7;
            this.values[0] = formatWith(count + 8, null);
            int n = TileMap.rowCount(AppConfig.session.tileMap.dataSets[8]);
            if (source == null) {
                byte[] tempFields = new byte[n];
                for (int i = 0; i < tempFields.length; i++) {
                    tempFields[i] = (byte) TileMap
                            .readField(AppConfig.session.tileMap.dataSets[8], i, 0, null, false);
                }
                // random pick without repetition: swap the chosen field to the front
                for (int i = 1; i < this.flags.length; i++) {
                    int rand = CalcHelper.randomBetween(i - 1, tempFields.length - 1);
                    this.flags[i] = tempFields[rand];
                    byte t = tempFields[rand];
                    tempFields[rand] = tempFields[i - 1];
                    tempFields[i - 1] = t;
                }
            } else {
                for (int i = 1; i < this.flags.length; i++) {
                    this.flags[i] = source[i - 1];
                }
                setValue(source[source.length - 1]);
            }
            // A key with no matching field 0 in data set 8 leaves its value at 0; the first
            // matching row wins.
            for (int i = 1; i < this.values.length; i++) {
                for (int j = 0; j < n; j++) {
                    if (this.flags[i] == TileMap
                            .readField(AppConfig.session.tileMap.dataSets[8], j, 0, null, false)) {
                        this.values[i] = TileMap
                                .readField(AppConfig.session.tileMap.dataSets[8], j, count + 1, null, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the count+1 keys into data from index 0 and returns count. reinit also expects the
     * value in the byte after them, and this method does not write it.
     */
    public final byte exportTable(byte[] data) {
        for (int i = 1; i < this.flags.length; i++) {
            data[i - 1] = this.flags[i];
        }
        return this.count;
    }

    @Override
    public final int formatAt(int index, int type, String[] resultArray) {
        int category = typeToCategory(getCategory());
        int res;
        if (category < 0) {
            res = -1;
        } else {
            res = TileMap.readField(AppConfig.session.tileMap.dataSets[category], 0xffff & index, type, resultArray, false);
            if (type == 1) {
                resultArray[0] = "$" + (this.count + 3) + resultArray[0] + "$";
            }
        }
        return res;
    }

    @Override
    public final String describeBlock(String lineSeparator, boolean isFirst, boolean isLast) {
        StringBuffer buf = new StringBuffer();
        String[] mParameters = new String[1];
        mParameters[0] = "";
        buf.append(super.describeBlock(lineSeparator, isFirst, isLast));
        buf.append("\n");
        for (int i = 0; i < this.values.length; i++) {
            buf.append(
                     buildText(AppConfig.session.tileMap.dataSets[9],
                                        this.flags[i], new String[]{formatValue(ItemSlots.toItemCode(this.flags[i]), getValue(i))},
                                        2));
            if (i < this.values.length - 1) {
                buf.append(lineSeparator);
            }
        }
        return ((buf
                .append("\n"))
                .append(TileMap
                        .fillPlaceholders(
                                 TileMap.getLine(TileMap.resourceNames[2], 0x6a),
                                          new String[]{"" + getValue()}))).toString()
                .trim();
    }

    public final void reinit(byte count, byte[] source) {
        initTable(count, source);
    }

    @Override
    public final void readFrom(DataInputStream dinput) throws IOException {
        // Reads count+3 bytes: count, count+1 keys and the value. The value passes setValue's
        // range check before it is placed last in the source array.
        this.count = dinput.readByte();
        byte[] v = new byte[this.count + 1 + 1];
        for (int i = 0; i < v.length - 1; i++) {
            v[i] = dinput.readByte();
        }
        setValue(dinput.readByte());
        v[this.count + 1] = (byte) getValue();
        initTable(this.count, v);
    }

    @Override
    public final void writeTo(DataOutputStream doutput) throws IOException {
        doutput.writeByte(this.count);
        for (int i = 1; i < this.flags.length; i++) {
            doutput.writeByte(this.flags[i]);
        }
        doutput.writeByte(getValue());
    }

    /**
     * Input outside 0 to 100 becomes 0. The value and its 16-bit complement are both stored
     * through decodeShort; for 30, the complement is -31 as a short.
     */
    public final void setValue(short value) {
        if (value > 100 || value < 0) {
            value = 0;
        }
        this.encodedValue = CalcHelper.decodeShort(value);
        this.inverseValue = CalcHelper.decodeShort((short) (0xffff & ~value));
    }

    @Override
    public final boolean isComplete() {
        return CalcHelper.encodeShort(this.encodedValue) == ~CalcHelper.encodeShort(this.inverseValue);
    }

    public final short getValue() {
        short value = CalcHelper.encodeShort(this.encodedValue);
        if (value > 100 || value < 0) {
            value = 0;
        }
        return value;
    }
}
