/*
 * Entry for table type 5, read from data set 17, holding one attribute whose line describeBlock
 * appends after the base text.
 */
package zjq.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class TextEntry extends Element2 {

    public TextEntry() {
    }

    public TextEntry(int id) {
        code = id;
        init();
    }

    private void init() {
        extra = (byte) formatWith(4, null);
        values = new int[1];
        flags = new byte[1];

        // This table keeps the value in field 10 and its attribute id in field 9, one column later
        // than ShortEntry.
        values[0] = formatWith(10, null);
        flags[0] = (byte) formatWith(9, null);
    }

    public final String describe() {
        String[] buffer = new String[]{""};
        // The description comes from field 8 here, not from field 80 as in Element2.
        formatWith(8, buffer);

        return buffer[0];
    }

    public final String describeBlock(String prefix, boolean detailed, boolean withExtra) {
        StringBuffer sb = new StringBuffer();
        sb.append(super.describeBlock(prefix, detailed, withExtra));
        if (detailed) {
            sb.append("\n");
        } else {
            sb.append("  ");
        }
        sb.append(describeValues());

        return sb.toString().trim();
    }

    public final void readFrom(DataInputStream dis) {
        // Reads no bytes; values are reloaded from the row named by code.
        init();
    }

    public final void writeTo(DataOutputStream dos) {
    }
}
