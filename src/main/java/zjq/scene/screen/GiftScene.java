/*
 * Builds one ItemInfo per gift and keeps them in infos, in the order of the rows drawn. The gifts
 * are fetched by index range when the pending reply is a TeamRecord array, or passed in directly.
 * Each row shows the gift's title and items with a TAKE button, and a successful request 7 removes
 * that row and adds its items to the player's inventory. When the last gift is taken, opened is
 * set and the scene closes.
 */
package zjq.scene.screen;

import java.util.Vector;

import app.battle.ItemInfo;
import app.game.scene.GameView;
import app.net.RequestDispatcher;
import com.sdk.api.Logger;
import com.sdk.data.ItemRecord;
import com.sdk.data.TeamRecord;
import compat.midp.lib.ui.Graphics;
import zjq.entry.Element2;

/**
 * Gifts received from other players: opened from the menu after request 29 with arg 2 (the
 * senders of the gifts waiting, TeamRecord[]; their gifts are fetched as the load path fetches
 * them), or with the list that came with the save (GameView.giftList). One row per gift, read with
 * ItemInfo: its title and the items it holds (its values, ids of the item tables). TAKE takes it
 * from the platform (request 7 with the gift and its level) and puts its items in the bag; once
 * every gift is taken, opened stops the menu counting them.
 */
public class GiftScene extends EventScene {
    /** Set once the pending gifts have been handled, so the menu stops counting them. */
    public static boolean opened = false;
    public ItemRecord[] gifts;
    Vector infos = new Vector();

    public GiftScene(GameView view) {
        super(view);
        if (RequestDispatcher.result instanceof TeamRecord[]) {
            // Any other reply leaves infos empty, so there are no rows and no buttons.
            init(Logger.getSpriteSheets(0, ((TeamRecord[]) RequestDispatcher.result).length - 1));
        }
    }

    public GiftScene(GameView view, ItemRecord[] gifts) {
        super(view);
        init(gifts);
    }

    void init(ItemRecord[] gifts) {
        this.gifts = gifts;
        // A null array gives no rows.
        for (int i = 0; gifts != null && i < gifts.length; i++) {
            this.infos.addElement(new ItemInfo(gifts[i]));
        }
    }

    short[][] rows() {
        // Only as many gifts as fit are shown; the rest move up as earlier ones are taken.
        return rowRects(this.bounds[0][1], Math.min(rowsIn(this.bounds[0][1]), this.infos.size()));
    }

    static short[] takeRect(short[] row) {
        return new short[]{(short) (row[2] - 90), row[1], row[2], row[3]};
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            ItemInfo info = (ItemInfo) this.infos.elementAt(i);
            String text = info.title;
            for (int j = 0; j < info.values.length; j++) {
                String[] name = {""};
                Element2.create(info.values[j], (byte) 0).formatWith(1, name);
                // Each item appends its formatted markup followed by its name, so the row grows
                // with the gift's item count.
                text += " #16^0^" + Element2.create(info.values[j], (byte) 0).formatWith(3, null) + "#" + name[0];
            }
            drawRow(g, text, rows[i]);
            drawButton(g, takeRect(rows[i]), "TAKE", 0);
        }
    }

    public void update() {
        short[][] rows = rows();
        short[][] rects = new short[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            rects[i] = takeRect(rows[i]);
        }
        int hit = tapped(rects);
        if (hit >= 0) {
            ItemInfo info = (ItemInfo) this.infos.elementAt(hit);
            Vector args = new Vector();
            args.addElement(new ItemRecord[]{info.source});
            args.addElement(new Integer(info.level));
            RequestDispatcher.reset();
            if (RequestDispatcher.send(7, args)) {
                // Removed only after the platform accepts the take; on failure the row stays and
                // can be tapped again.
                this.infos.removeElementAt(hit);
                for (int j = 0; j < info.values.length; j++) {
                    // Items go to the bag only for a gift that was taken, one add per value.
                    this.view.game.player.inventory.add(Element2.create(info.values[j], (byte) 0), true);
                }
                if (this.infos.isEmpty()) {
                    opened = true;
                    close();
                }
            }
        }
    }
}
