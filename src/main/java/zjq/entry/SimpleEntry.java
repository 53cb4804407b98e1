/*
 * Entry for table type 30 with no attributes; only the field 4 number is loaded, and readFrom
 * rebuilds it from the row.
 */
package zjq.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SimpleEntry extends Element2 {

    public SimpleEntry() {
    }

    public SimpleEntry(int id) {
        code = id;
        init();
    }

    private void init() {
        extra = (byte) formatWith(4, null);
        // With null arrays, getLength and getValue return -1, and describeValues, which needs both
        // arrays, does not apply.
        values = null;
        flags = null;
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

    public final void readFrom(DataInputStream dis) {
        init();
    }

    public final void writeTo(DataOutputStream dos) {
    }
}
