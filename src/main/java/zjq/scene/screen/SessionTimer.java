/*
 * GameView moves and fills the bubble through setPosition and setText. paint only reads the stored
 * box and the first page in queue, and it clamps where the bubble is drawn without changing the
 * box. The width is fixed at construction and kept by setPosition; the height comes from the
 * page's line count each time paint runs.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TextPage;
import compat.midp.lib.ui.Graphics;
import java.util.Vector;

/**
 * Tutorial bubble the menu draws next to the highlighted button. bounds[0][0] is its text box:
 * GameView wraps the step's text to its width, moves it with setPosition and sets the text with
 * setText. queue holds the page shown (GameView empties it at each step).
 */
public class SessionTimer extends EventScene {
    public Vector queue = new Vector();

    public SessionTimer(GameView view) {
        super(view);
        // The box starts at the top-left, three eighths of the screen wide. Its bottom is never
        // read, since paint works out the height.
        this.bounds[0][0] = new short[]{0, 0, (short) (GameView.screenWidth * 3 / 8), 0};
    }

    /**
     * Puts the text box's top-left at x,y.
     */
    public void setPosition(short x, short y) {
        short[] box = this.bounds[0][0];
        // Keeps the width and must run before box[0] is overwritten. A box spanning 0 to 120 moved
        // to x 50 becomes 50 to 170.
        box[2] = (short) (x + box[2] - box[0]);
        box[0] = x;
        box[1] = y;
    }

    public void setText(TextPage page) {
        this.queue.removeAllElements();
        this.queue.addElement(page);
    }

    public void paint(Graphics g) {
        // Nothing is drawn until setText has supplied a page.
        if (this.queue.isEmpty()) {
            return;
        }
        String[] lines = ((TextPage) this.queue.elementAt(0)).lines;
        short[] box = this.bounds[0][0];
        int width = box[2] - box[0];
        int height = lines.length * this.view.fontHeights[0];
        // the bubble is kept on screen, 8 px of frame around the text box
        int left = Math.max(8, Math.min(box[0], GameView.screenWidth - 8 - width));
        int top = Math.max(8, Math.min(box[1], GameView.screenHeight - 8 - height));
        drawPanel(g, new short[]{(short) (left - 8), (short) (top - 8), (short) (left + width + 8), (short) (top + height + 8)});
        int y = top;
        for (int i = 0; i < lines.length; i++) {
            // Each call's return value is added to y, which stacks the lines downward.
            y += this.view.tileMap.drawStringFormatted(g, lines[i], left, y, 0, TEXT_COLOR, 0);
        }
    }
}
