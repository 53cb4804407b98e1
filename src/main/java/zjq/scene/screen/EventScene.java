package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;

/**
 * Base of every scene and dialog kept on GameView.screens. GameView (or GameState during a battle)
 * calls update() and paint()/paintOverlay() on the top scene only. A scene leaves the stack with
 * close(); until a scene has content of its own, a tap outside its panel closes it.
 */
public class EventScene {
    /**
     * Guide id of the current tutorial step (table 32, column 6), or 0 when the step has none.
     */
    public static int activeHint = 0;
    // panel colours: border, fill, and the default text colour
    protected static final int BORDER_COLOR = 0xE0C070;
    protected static final int FILL_COLOR = 0x1E2A44;
    protected static final int TEXT_COLOR = 0xFFFFFF;

    public GameView view;
    /**
     * Layout: bounds[set][cell] = {left, top, right, bottom}. Set 0: cell 0 the panel, 1 the text
     * box, 2 the title line, 3 the button row, 4 the wide text box.
     */
    public short[][][] bounds;

    public EventScene(GameView view) {
        this.view = view;
        this.bounds = new short[1][][];
        this.bounds[0] = panelCells(GameView.screenWidth / 6, GameView.screenHeight / 6,
                GameView.screenWidth - GameView.screenWidth / 6, GameView.screenHeight - GameView.screenHeight / 6);
    }

    /**
     * A tutorial step with a guide id marks it here for the scenes to point at.
     */
    public static void showGuide(int id) {
        activeHint = id;
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        // until a scene has content of its own, its title line shows the scene's name
        short[] title = this.bounds[0][2];
        this.view.tileMap.drawStringFormatted(g, getClass().getSimpleName(), (title[0] + title[2]) / 2, title[1], 1, TEXT_COLOR, 0);
    }

    public void paintOverlay(Graphics g) {
    }

    public void update() {
        // Inside the panel the touch is consumed; outside it, the scene closes.
        if (TileMap.hitTest(new short[][]{this.bounds[0][0]}) == -1 && TileMap.hitTest(fullScreen()) == 0) {
            close();
        }
    }

    /**
     * Called by InputDialog after its OK button; the text is in InputDialog.lastInput.
     */
    public void onInput(int code) {
    }

    /**
     * Removes this scene from GameView.screens.
     */
    public void close() {
        int index = this.view.screens.indexOf(this);
        if (index >= 0) {
            this.view.popScreen(index);
        }
    }

    /**
     * The five cells of a panel with the given edges.
     */
    protected static short[][] panelCells(int left, int top, int right, int bottom) {
        int middle = (left + right) / 2;
        return new short[][]{
            {(short) left, (short) top, (short) right, (short) bottom},
            {(short) (left + 20), (short) (top + 50), (short) (right - 20), (short) (bottom - 60)},
            {(short) (left + 20), (short) (top + 10), (short) (right - 20), (short) (top + 45)},
            {(short) (middle - 60), (short) (bottom - 55), (short) (middle + 60), (short) (bottom - 10)},
            {(short) (left + 10), (short) (top + 50), (short) (right - 10), (short) (bottom - 60)},
        };
    }

    /**
     * The whole screen as a hit rectangle (hitTest takes the left and top edges as exclusive).
     */
    protected static short[][] fullScreen() {
        return new short[][]{{-1, -1, GameView.screenWidth, GameView.screenHeight}};
    }

    protected static void fillRect(Graphics g, int left, int top, int right, int bottom, int color) {
        g.setClip(left, top, right - left, bottom - top);
        g.setColor(color);
        g.fillArea(right, bottom);
        g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    protected static void drawPanel(Graphics g, short[] rect) {
        fillRect(g, rect[0], rect[1], rect[2], rect[3], BORDER_COLOR);
        fillRect(g, rect[0] + 2, rect[1] + 2, rect[2] - 2, rect[3] - 2, FILL_COLOR);
    }
}
