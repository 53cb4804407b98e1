/*
 * Entry for table types 7, 8, 18, 20 to 24 and 27, whose data comes entirely from its table row;
 * only types 7, 8 and 23 carry an attribute.
 */
package zjq.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class OptionalEntry extends Element2 {

    public OptionalEntry() {
    }

    public OptionalEntry(int id) {
        code = id;
        init();
    }

    private void init() {
        extra = (byte) formatWith(4, null);
        // Types 7, 8 and 23 hold one attribute, with the value from field 9 and the attribute id
        // from field 8. Others get none, so getLength returns -1.
        if (getCategory() == 7 || getCategory() == 8 || getCategory() == 23) {
            values = new int[1];
            flags = new byte[1];
            values[0] = formatWith(9, null);
            flags[0] = (byte) formatWith(8, null);
        } else {
            values = null;
            flags = null;
        }
    }

    public final String describeBlock(String prefix, boolean detailed, boolean withExtra) {
        StringBuffer sb = new StringBuffer();
        sb.append(super.describeBlock(prefix, detailed, withExtra));
        if (detailed) {
            sb.append("\n");
        } else {
            sb.append("  ");
        }

        return sb.toString().trim();
    }

    /**
     * Reads nothing from the stream and rebuilds state from the tables, so code must already be
     * set.
     */
    public final void readFrom(DataInputStream dis) {
        init();
    }

    public final void writeTo(DataOutputStream dos) {
    }
}
