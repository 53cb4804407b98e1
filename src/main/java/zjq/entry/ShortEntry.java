/*
 * Entry for table types 9 and 10 holding one attribute read from its table row; the stream methods
 * rebuild it from the row rather than reading or writing data.
 */
package zjq.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ShortEntry extends Element2 {

    public ShortEntry() {
    }

    public ShortEntry(int id) {
        code = id;
        init();
    }

    private void init() {
        extra = (byte) formatWith(4, null);
        values = new int[1];
        flags = new byte[1];

        // The value comes from field 9 and its attribute id from field 8.
        values[0] = formatWith(9, null);
        flags[0] = (byte) formatWith(8, null);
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
     * Reads no bytes; reloads from the row named by code.
     */
    public final void readFrom(DataInputStream dis) {
        init();
    }

    public final void writeTo(DataOutputStream dos) {
    }
}
