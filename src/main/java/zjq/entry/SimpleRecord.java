/*
 * Record with no value or flag arrays; its only derived data is extra, which is field 4 cut to a
 * byte. readFrom reads no bytes and just recomputes extra from the code, and writeTo writes
 * nothing. A record made with the no-argument constructor therefore gets extra only once readFrom
 * runs.
 */
package zjq.entry;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SimpleRecord extends Element2 {

    public SimpleRecord() {
    }

    public SimpleRecord(int itemId) {
        this.code = itemId;
        reset();
    }

    private void reset() {
        this.extra = (byte) formatWith(4, null);
        this.values = null;
        this.flags = null;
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
        reset();
    }

    @Override
    public final void writeTo(DataOutputStream doutput) {
    }
}
