/*
 * Item record whose state comes wholly from its code's table row. init sets count from field 11,
 * and, except for categories 11 and 12, which get no arrays, one value from field 9 and one flag
 * from field 8. readFrom consumes no bytes and only reruns init, and writeTo writes none.
 */
package zjq.entry;

import app.game.scene.AppConfig;
import app.game.scene.TileMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ItemRecord extends Element2 {

    public static int inited = 5;

    public ItemRecord(int itemId) {
        this.code = itemId;
        init();
    }

    private void init() {
        if (getCategory() == 11 || getCategory() == 12) {
            this.values = null;
            this.flags = null;
        } else {
            this.values = new int[1];
            this.flags = new byte[1];
            this.values[0] = formatWith(9, null);
            this.flags[0] = (byte) formatWith(8, null);
        }
        this.count = (byte) formatWith(11, null);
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
    public final String describe() {
        String[] mParameters = new String[1];
        mParameters[0] = "";
        formatWith(10, mParameters);
        return mParameters[0];
    }

    @Override
    public final String describeBlock(String lineSeparator, boolean isFirst, boolean isLast) {
        StringBuffer buf = new StringBuffer();
        buf.append(super.describeBlock(lineSeparator, isFirst, isLast));
        if (isFirst) {
            buf.append("\n");
        } else {
            buf.append("  ");
        }
        return buf.toString().trim();
    }

    @Override
    public final void readFrom(DataInputStream dinput) {
        init();
    }

    @Override
    public final void writeTo(DataOutputStream doutput) {
    }

    public final String describeRange() {
        String str = "";
        if (getCategory() >= 13 && getCategory() <= 16) {
            String[] mParameters = new String[1];
            mParameters[0] = "";
            formatWith(1, mParameters);
            str = TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 100),
                                                  new String[]{mParameters[0], describeValues()});
        }
        return str;
    }
}
