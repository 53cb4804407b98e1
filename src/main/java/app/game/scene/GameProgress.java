/*
 * Tracks a reward sequence read from table data, plus per-entry unlock and completion flags. Rows
 * of data set 35 are the steps: tryRunStep acts on the current row without advancing, and
 * triggerStep acts on it again and moves to the next row, but only while pending is set. unlocked
 * and done are sized by data set 36; setLevel unlocks a leading run of entries, and hasPending
 * reports any unlocked entry not yet done. save, load and skipHeader share one record layout.
 */
package app.game.scene;

import app.battle.BattleUnit;
import zjq.scene.ui.HorizontalResultDialog;
import zjq.scene.ui.ResultDialog;
import app.menu.SceneList;
import app.util.Stopwatches;
import zjq.entry.Element2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class GameProgress implements SceneList {

    // Game progress tracking — pending events, text log
    public boolean[] unlocked;

    /** Done flags — per-event completion tracking */
    public boolean[] done;
    public String text = "";
    /**
     * tryRunStep uses this as its dialog's horizontal flag; triggerStep acts only while it is
     * true, and clears it.
     */
    public boolean pending = false;
    public int level = 1;
    /**
     * Row of data set 35 for the next step; because it is a byte, it wraps from 127 to -128.
     */
    public byte step = 0;

    /**
     * Consumes one saved record in save's order (step byte, elapsed long, level int, done array)
     * without applying it.
     */
    public static void skipHeader(DataInputStream dis) throws IOException {
        dis.readByte();
        dis.readLong();
        dis.readInt();
        TileMap mBitmapUtil = AppConfig.session.tileMap;
        TileMap.readArray(dis, 0, 4);
    }

    /**
     * Pushes a result dialog whose first page is text wrapped to the dialog's width, then adds one
     * page per reward. The rewards are listed in the item's text field 8 as id^count^type entries
     * joined by '|'. Entries without exactly three parts are skipped; a non-numeric or
     * out-of-range part throws NumberFormatException.
     */
    public static void runDialogue(Element2 item, boolean horizontal, String text) {
        String[] mParameters = new String[1];
        mParameters[0] = "";
        item.formatWith(8, mParameters);
        TileMap mBitmapUtil = AppConfig.session.tileMap;
        String[] effects = TileMap.splitChar(mParameters[0], '|');
        Vector piList = new Vector();

        ResultDialog dialog;
        if (horizontal) {
            dialog = new HorizontalResultDialog(AppConfig.session);
        } else {
            dialog = new ResultDialog(AppConfig.session);
        }

        int lineWidth = dialog.bounds[0][1][2] - dialog.bounds[0][1][0];
        AppConfig.session.pushScreen(dialog);

        String[] lines = AppConfig.session.tileMap.wrapLines(text, lineWidth);
        dialog.addPage(new TextPage(lines, 1));

        for (int i = 0; i < effects.length; i++) {
            TileMap mBitmapUtil2 = AppConfig.session.tileMap;
            String[] parts = TileMap.splitChar(effects[i], '^');
            if (parts.length == 3) {
                BattleUnit pi = new BattleUnit();
                pi.item = Element2.create(Integer.parseInt(parts[0]), Byte.parseByte(parts[2]));
                pi.setCount(Byte.parseByte(parts[1]));
                piList.addElement(pi);

                String[] name = new String[1];
                name[0] = "";
                pi.item.formatWith(1, name);

                TileMap mBitmapUtil3 = AppConfig.session.tileMap;
                String dialogTemplate = TileMap
                        .fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 0x2a), new String[]{
                         name[0], "" + pi.getCount()
                });
                int receiveEffectId = pi.item.formatWith(3, null);
                TileMap mBitmapUtil4 = AppConfig.session.tileMap;

                String[] receiveLines = AppConfig.session.tileMap
                        .wrapLines("#16^0^" + receiveEffectId + "#" + dialogTemplate, lineWidth);
                dialog.addPage(new TextPage(receiveLines, 4));
            }
        }
    }

    public final void reset() {
        TileMap mBitmapUtil = AppConfig.session.tileMap;
        int itemCount = TileMap.rowCount(AppConfig.session.tileMap.dataSets[36]);
        this.unlocked = new boolean[itemCount];
        this.done = new boolean[itemCount];
        this.level = 1;
    }

    /**
     * Unlocks indices 0 to level-1, capped at the array length, and never clears later ones; level
     * 3 unlocks entries 0, 1 and 2.
     */
    public final void setLevel(int level) {
        this.level = level;
        for (int i = 0; i < level && i < this.unlocked.length; i++) {
            this.unlocked[i] = true;
        }
    }

    /**
     * write(int) keeps only the low 8 bits, so step takes one byte, matching the readByte in load.
     */
    public final void save(DataOutputStream dos) throws IOException {
        dos.write(this.step);
        dos.writeLong(Stopwatches.getElapsed(2));
        dos.writeInt(this.level);
        TileMap mBitmapUtil = AppConfig.session.tileMap;
        TileMap.writeArray(dos, this.done, 4);
    }

    public final void clear() {
        this.pending = false;
        this.step = 0;
        this.text = "";
        Stopwatches.start(2);
    }

    public final void load(DataInputStream dis) throws IOException {
        this.step = dis.readByte();
        Stopwatches.start(2);
        Stopwatches.accumulate(2, -dis.readLong());
        this.level = dis.readInt();
        TileMap mBitmapUtil = AppConfig.session.tileMap;
        this.done = (boolean[]) TileMap.readArray(dis, 0, 4);
        if (this.done == null) {
            TileMap mBitmapUtil2 = AppConfig.session.tileMap;
            this.done = new boolean[TileMap
                    .rowCount(AppConfig.session.tileMap.dataSets[36])];
        }
    }

    public final boolean tryRunStep() {
        TileMap mBitmapUtil = AppConfig.session.tileMap;
        int n = TileMap.rowCount(AppConfig.session.tileMap.dataSets[35]);
        if (this.step >= n) {
            return false;
        }

        mBitmapUtil = AppConfig.session.tileMap;
        byte b = (byte) TileMap.readField(AppConfig.session.tileMap.dataSets[35], this.step,
                                                     0x2, null, false);
        TileMap mBitmapUtil2 = AppConfig.session.tileMap;
        Element2 item = Element2
                .create((short) TileMap
                                .readField(AppConfig.session.tileMap.dataSets[35], this.step,
                                                  0x1, null, false),
                               (byte) 0);
        if (b == 0) {
            AppConfig.session.game.player.inventory.add(item, false);
        } else {
            boolean fromBattle = this.pending;
            TileMap mBitmapUtil3 = AppConfig.session.tileMap;
            TileMap mBitmapUtil4 = AppConfig.session.tileMap;
            String skillEntryTemplate = TileMap.getLine(TileMap.resourceNames[2], 156);
            runDialogue(item, fromBattle, skillEntryTemplate);
        }
        return true;
    }

    /**
     * Uses the same row lookup as tryRunStep. A field 2 of 0 adds the item with true, and any
     * other value passes a one-count BattleUnit to useItem; then step advances and stopwatch 2
     * restarts.
     */
    public final void triggerStep() {
        if (this.pending) {
            TileMap mBitmapUtil = AppConfig.session.tileMap;
            byte b = (byte) TileMap.readField(AppConfig.session.tileMap.dataSets[35], this.step,
                                                         0x2, null, false);
            TileMap mBitmapUtil2 = AppConfig.session.tileMap;
            Element2 item = Element2
                    .create((short) TileMap
                                    .readField(
                                                     AppConfig.session.tileMap.dataSets[35],
                                                                this.step, 0x1, null, false),
                                                   (byte) 0);
            if (b == 0) {
                AppConfig.session.game.player.inventory.add(item, true);
            } else {
                BattleUnit pi = new BattleUnit();
                pi.item = item;
                pi.setCount(1);
                AppConfig.session.game.player.inventory.useItem(pi, false);
            }
            this.step = (byte) (this.step + 1);
            this.pending = false;
            Stopwatches.start(2);
        }
    }

    /**
     * Walks the length of done, so unlocked must be at least as long; reset makes the two arrays
     * equal in length.
     */
    public final boolean hasPending() {
        for (int i = 0; i < this.done.length; i++) {
            if (!this.done[i] && this.unlocked[i]) {
                return true;
            }
        }
        return false;
    }
}
