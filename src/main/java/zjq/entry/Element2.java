/*
 * Base type for table-backed entries. Its code field packs a table id in the high 16 bits and the
 * row index in the low 16 bits. findId resolves an id to that packed form, and create then builds
 * the matching subclass. Numbers and text come from formatAt and formatWith, which read fields of
 * the data set that typeToCategory picks for the id's type; describeBlock and describeValues
 * assemble display text from those reads. Subclasses fill values and flags as parallel arrays of
 * attribute values and attribute ids. AppConfig.session and its tileMap must be loaded before any
 * lookup.
 */
package zjq.entry;

import app.battle.ItemSlots;
import app.game.scene.AppConfig;
import app.game.scene.TileMap;
import app.menu.SceneList;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Element2 implements SceneList {

    /**
     * Attribute values; in subclasses values[i] goes with the attribute id in flags[i]. Null for
     * entries without attributes, which getLength reports as -1.
     */
    protected int[] values;
    protected byte[] flags;
    /**
     * Packed id: the table id shifted left by 16 plus the row index in its data set, as findId
     * builds it; getCategory reads back (code >> 16) / 1000.
     */
    public int code = 0;                //编号
    public String name = "";
    public String text = "";
    public short kind = 0;
    public short level = 0;
    /**
     * Number read from field 4 of the entry's row by the subclasses' init or setLevel.
     */
    public int extra = 0;
    /**
     * Serves as the level in GroupEntry and feeds the $ marker in field 1 text.
     */
    public byte count = 0;

    /**
     * Attribute ids 37 to 40 and 49 to 52 are shown through TileMap.formatFixed; every other id
     * prints the plain decimal value.
     */
    public static String formatValue(int attrId, int value) {
        String s = "";
        switch (attrId) {
            case 37:
            case 38:
            case 39:
            case 40:
            case 49:
            case 50:
            case 51:
            case 52:
                s += TileMap.formatFixed(value);
                break;
            default:
                s = s += value;
        }
        return s;
    }

    /**
     * Joins two fields of one row. The first is field 3 when fieldIndex is 4, otherwise field 0;
     * it is followed by the requested field with its placeholders filled from args. readField
     * writes each text into buffer[0], and the joined result is trimmed.
     */
    public static String buildText(Vector db, int rowIndex, String[] args, int fieldIndex) {
        StringBuffer sb = new StringBuffer();
        String buffer[] = new String[]{""};
        AppConfig.session.tileMap.readField(db,
                rowIndex, fieldIndex == 4 ? 3 : 0, buffer, false);
        sb.append(buffer[0]);
        AppConfig.session.tileMap.readField(db, rowIndex, fieldIndex, buffer, false);
        sb.append(AppConfig.session.tileMap.fillPlaceholders(buffer[0].trim(), args));
        return sb.toString().trim();
    }

    //需要确保AppConfig.session初始化完毕
    public static Element2 create(int id) {
        // findId returns -1 for an unknown type and 0 for an id missing from its table. Both
        // values give category 0 below, so e stays null.
        Element2 e = null;
        id = findId(id);
        switch (categoryOf(id)) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Group ids built here get only their code, so values, flags and slotList stay
                // unset because no level is applied.
                e = new GroupEntry();
                e.code = id;
                break;
            case 5:
                e = new TextEntry(id);
                break;
            case 6:
                e = new SimpleRecord(id);
                break;
            case 7:
            case 8:
            case 22:
            case 20:
            case 21:
            case 24:
            case 18:
            case 23:
            case 27:
                e = new OptionalEntry(id);
                break;
            case 9:
            case 10:
                e = new ShortEntry(id);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                e = new ItemRecord(id);
                break;
            case 17:
                e = new ShuffledRecord();
                e.code = id;
                break;
            case 30:
                e = new SimpleEntry(id);
                break;
        }
        return e;
    }

    //需要确保AppConfig.session初始化完毕
    public static Element2 create(int id, byte level) {
        Element2 e = null;
        id = findId(id);
        switch (categoryOf(id)) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Groups built here roll their pattern, base value and attribute values in the
                // constructor.
                e = new GroupEntry(id, level);
                break;
            case 5:
                e = new TextEntry(id);
                break;
            case 6:
                e = new SimpleRecord(id);
                break;
            case 7:
            case 8:
            case 22:
            case 20:
            case 21:
            case 24:
            case 18:
            case 23:
            case 27:
                e = new OptionalEntry(id);
                break;
            case 9:
            case 10:
                e = new ShortEntry(id);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                e = new ItemRecord(id);
                break;
            case 17:
                e = new ShuffledRecord(id, level);
                break;
            case 30:
                e = new SimpleEntry(id);
        }
        return e;
    }

    //需要确保AppConfig.session初始化完毕
    public static Element2 recreate(Element2 element) {
        // Shifting off the row index recovers the table id, which create looks up again through
        // the level-less path.
        return create(element.code >> 16);
    }

    /**
     * Example: id 13005 has type 13, which picks data set 4; if row 7 holds 13005 in field 0, the
     * result is (13005 << 16) + 7. Only the first matching row is used.
     */
    public static final int findId(int index) {
        int category = typeToCategory(index / 1000);
        if (category >= 0) {
            for (int i = 0; i < AppConfig.session.tileMap.rowCount(AppConfig.session.tileMap.dataSets[category]); i++) {
                if (AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[category], i, 0, null, false) == index) {
                    return (index << 16) + i;
                }
            }
            // The type has a data set, but no row carries this id.
            return 0;
        }
        return -1;
    }

    //type->category
    public static int typeToCategory(int type) {
        // Maps a table type (id / 1000) to an index into tileMap.dataSets, or -1 for types without
        // a data set.
        int category = -1;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                category = 2;
                break;
            case 5:
                category = 17;
                break;
            case 6:
                category = 16;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 18:
            case 27:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                category = 3;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                category = 4;
                break;
            case 17:
                category = 5;
                break;
            case 30:
                category = 34;
        }
        return category;
    }

    //找到元素的类别
    public static final int categoryOf(int index) {
        // Expects a packed code: (13005 << 16) + 7 gives 13.
        return (index >> 16) / 1000;
    }

    /**
     * Reads field fieldIndex of the row in entryId's low 16 bits, from the data set of entryId's
     * type. out may be null when only the returned number is wanted. Unmapped types return -1.
     */
    public int formatAt(int entryId, int fieldIndex, String[] out) {
        int category = typeToCategory(categoryOf(entryId));
        if (category < 0) {
            return -1;
        }
        int field = AppConfig.session.tileMap.readField(AppConfig.session.tileMap.dataSets[category],
                (entryId & 0xffff), fieldIndex, out, false);

        if (fieldIndex == 1 && (this instanceof GroupEntry)) {
            out[0] = "$" + (count + 3) + out[0] + "$";
        }
        return field;
    }

    public final int formatWith(int fieldIndex, String[] out) {
        // Passes this entry's own code, so a subclass override of formatAt applies.
        return formatAt(code, fieldIndex, out);
    }

    public String describe() {
        String[] buffer = new String[]{""};
        // Field 80 holds the description text.
        formatWith(80, buffer);

        return buffer[0];
    }

    public String describeBlock(String prefix, boolean detailed, boolean withExtra) {
        StringBuffer sb = new StringBuffer();
        // Category 0 means no valid code was set, which gives an empty string; prefix and detailed
        // are used only by overrides.
        if (getCategory() != 0) {
            String[] buffer = new String[]{""};
            formatWith(1, buffer);
            sb.append(AppConfig.session.tileMap.getLine(AppConfig.session.tileMap.resourceNames[2], 15) + buffer[0]);
            if (withExtra) {
                buffer[0] = "";
                formatWith(2, buffer);
                if (!buffer[0].equals("")) {
                    sb.append("\n");
                    sb.append(AppConfig.session.tileMap.getLine(AppConfig.session.tileMap.resourceNames[2], 18) + buffer[0]);
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Reads nothing by default; GroupEntry overrides this to restore its packed state.
     */
    public void readFrom(DataInputStream dis) throws IOException {
    }

    public void writeTo(DataOutputStream dos) throws IOException {
    }

    public final void writeId(DataOutputStream dos) throws IOException {
        dos.writeInt(code);
    }

    /**
     * True for table types 1 to 4, the types create builds as GroupEntry.
     */
    public final boolean isSimple() {
        switch (getCategory()) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
        }
        return false;
    }

    public final int getCategory() {
        return (code >> 16) / 1000;
    }

    public final int getLength() {
        return values == null ? -1 : values.length;
    }

    public int getValue(int pos) {
        // Returns -1 for null values or any index out of range, which looks the same as a stored
        // -1.
        if (values != null && pos >= 0 && pos < values.length) {
            return values[pos];
        }
        return -1;
    }

    public final String describeValues() {
        // Needs values and flags to have at least one element. flags[0] is a row of data set 9,
        // and ItemSlots.toItemCode of it chooses the number format.
        String buffer[] = new String[]{formatValue(ItemSlots.toItemCode(flags[0]), values[0])};
        return buildText(AppConfig.session.tileMap.dataSets[9], flags[0], buffer, 2);
    }

    public boolean isComplete() {
        return true;
    }

    public final int getByte(int i) {
        byte value = -1;
        // Returns -1 when flags is null or i is out of range; the index error is caught and its
        // stack trace is printed.
        if (flags != null) {
            try {
                value = flags[i];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
