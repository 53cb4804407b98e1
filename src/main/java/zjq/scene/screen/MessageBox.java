/*
 * Runs the menu ticker as a three-state machine over a static queue that every caller shares.
 * prepare starts the next message only when idle. tick counts down the front display and then
 * scrolls. Each draw method paints only in its own mode, so calling all four every frame is
 * enough. Messages queued while no widget runs wait for the next prepare.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import compat.midp.lib.ui.Graphics;
import java.util.Vector;

/**
 * Menu ticker. show() queues a message from anywhere (achievements, upgrades, level cap). On the
 * menu, GameView's widget takes the next message in prepare(): it is first announced in front of
 * the menu (mode 2, drawn by drawFront, menu input waits), then scrolls right to left through the
 * ticker strip at setBounds (mode 1, drawn by drawMessage) until it has left the strip (mode 0).
 */
public class MessageBox {
    /**
     * Shared by every MessageBox and filled by show; messages leave it in the order they came.
     */
    public static Vector queue = new Vector();
    // ticks a new message stays in front, and pixels it scrolls per tick
    static final int ANNOUNCE_TICKS = 30;
    static final int SCROLL_SPEED = 3;

    public GameView view;
    /** 0 idle, 1 scrolling in the strip, 2 announced in front of the menu. */
    public int mode = 0;
    public String text;
    public short x;
    public short y;
    int offset;
    int ticks;

    public MessageBox(GameView view) {
        this.view = view;
    }

    public static void show(String message) {
        queue.addElement(message);
    }

    /**
     * Top-left of the ticker strip; it runs to the same margin from the right edge.
     */
    public void setBounds(short x, short y) {
        this.x = x;
        this.y = y;
    }

    public void prepare() {
        if (this.mode == 0 && !queue.isEmpty()) {
            this.text = (String) queue.elementAt(0);
            queue.removeElementAt(0);
            this.mode = 2;
            this.ticks = ANNOUNCE_TICKS;
            // Scrolling starts with the text's left edge at the strip's right end.
            this.offset = stripWidth();
        }
    }

    public void tick() {
        if (this.mode == 2) {
            // The message stays in front for ANNOUNCE_TICKS ticks before it scrolls.
            if (--this.ticks <= 0) {
                this.mode = 1;
            }
        } else if (this.mode == 1) {
            this.offset -= SCROLL_SPEED;
            // Goes idle once the text's right end passes the strip's left edge; e.g. 200-pixel
            // text from offset 400 takes 200 ticks.
            if (this.offset + this.view.tileMap.textWidth(this.text) < 0) {
                this.mode = 0;
                this.text = null;
            }
        }
    }

    public void drawMessage(Graphics g) {
        if (this.mode == 1) {
            int height = this.view.fontHeights[0] + 4;
            EventScene.fillRect(g, this.x, this.y, this.x + stripWidth(), this.y + height, EventScene.FILL_COLOR);
            // Clipped to the strip so the text shows only inside it; the clip goes back to the
            // whole screen afterwards.
            g.setClip(this.x, this.y, stripWidth(), height);
            this.view.tileMap.drawStringFormatted(g, this.text, this.x + this.offset, this.y + 2, 0, EventScene.TEXT_COLOR, 0);
            g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
        }
    }

    public void drawFront(Graphics g) {
        if (this.mode == 2) {
            // The panel is 20 pixels wider than the text on each side and centred on screen, as
            // the text is.
            int width = this.view.tileMap.textWidth(this.text) + 40;
            int height = this.view.fontHeights[0] + 20;
            int left = (GameView.screenWidth - width) / 2;
            int top = (GameView.screenHeight - height) / 2;
            EventScene.drawPanel(g, new short[]{(short) left, (short) top, (short) (left + width), (short) (top + height)});
            this.view.tileMap.drawStringFormatted(g, this.text, GameView.screenWidth / 2, GameView.screenHeight / 2, 1 | 2, EventScene.TEXT_COLOR, 0);
        }
    }

    private int stripWidth() {
        // Equal margins of x on both sides, but never narrower than 100 pixels; e.g. x = 20 on a
        // 240-pixel screen gives 200.
        return Math.max(GameView.screenWidth - 2 * this.x, 100);
    }
}
