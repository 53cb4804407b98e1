/*
 * Holds one item with a stack count kept in encoded form next to an encoded complement, so isValid
 * can check that the two still agree. read and write move the item and its plain count through
 * data streams. draw renders the item icon, its count and its description inside a rectangle.
 */
package app.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;
import app.game.scene.AppConfig;
import app.util.CalcHelper;

public final class BattleUnit
{
    // count is stored encoded; countCheck holds the encoded complement to detect tampering
    private int count = CalcHelper.encodeInt(1);
    public Element2 item = null;
    private int countCheck;

    public final int getCount()
    {
        return CalcHelper.decodeInt(this.count);
    }

    public final void setCount(int n)
    {
        // Negative counts are stored as 0.
        n = n < 0 ? 0 : n;
        this.count = CalcHelper.encodeInt(n);
        this.countCheck = CalcHelper.encodeInt(n ^ -1);
    }

    public BattleUnit()
    {
        // -2 is the complement of the starting count 1, so a new unit passes isValid.
        this.countCheck = CalcHelper.encodeInt(-2);
    }

    public final void draw(Graphics bg, short[] bounds, boolean showCount)
    {
        if (this.item != null)
        {
            // The icon is centred in bounds, taken as left, top, right, bottom.
            AppConfig.session.tileMap.drawItem(bg, AppConfig.session.tileMap.uiSets[16], (bounds[2] + bounds[0]) / 2, (bounds[3] + bounds[1]) / 2, 0, this.item.formatWith(3, null));
            if (showCount && ItemSlots.isUsableItem(this.item))
            {
                AppConfig.session.tileMap.drawStringFormatted(bg, "x" + CalcHelper.decodeInt(this.count), bounds[2], bounds[3], 40, -1, 0);
            }
            String[] label = new String[1];
            Element2 current = this.item;
            label[0] = current.describe();
            if (!label[0].equals(""))
            {
                AppConfig.session.tileMap.drawStringFormatted(bg, label[0], bounds[0], bounds[1], 20, 16776960, 0);
            }
        }
    }

    public final void read(DataInputStream ois) throws IOException
    {
        // The item id comes from the upper 16 bits of the first int. The check value is rebuilt
        // from the count read, since write stores only the count.
        this.item = Element2.create(ois.readInt() >> 16);
        this.item.readFrom(ois);
        int tempCount = ois.readInt();
        this.count = CalcHelper.encodeInt(tempCount);
        this.countCheck = CalcHelper.encodeInt(tempCount ^ -1);
    }

    public final void write(DataOutputStream oos) throws IOException
    {
        this.item.writeId(oos);
        this.item.writeTo(oos);
        oos.writeInt(CalcHelper.decodeInt(count));
    }

    public final boolean isValid()
    {
        return CalcHelper.decodeInt(this.count) == (CalcHelper.decodeInt(this.countCheck) ^ -1);
    }
}
