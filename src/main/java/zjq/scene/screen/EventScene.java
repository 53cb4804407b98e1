/*
 * Holds what every scene shares: a view, a panel layout derived from the screen size, and static
 * helpers that draw panels, rows, buttons and item cells into rectangles given as {left, top,
 * right, bottom}. Taps go through TileMap.hitTest, and tapped adds the rule that a touch on the
 * screen outside the panel closes the scene. The static activeHint set by showGuide tints the
 * button with the matching guide id, and guided moves the tutorial on when that control is used.
 * showMessage and startBattle act directly on the view's screen stack.
 */
package zjq.scene.screen;

import app.battle.BattleUnit;
import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import app.game.scene.ui.ChatLog;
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
    // a button's face, and the face of the control that the tutorial's guide points at
    protected static final int BUTTON_COLOR = 0x3C5A8C;
    protected static final int GUIDE_COLOR = 0xC04040;

    public GameView view;
    /**
     * Layout: bounds[set][cell] = {left, top, right, bottom}. Set 0: cell 0 the panel, 1 the text
     * box, 2 the title line, 3 the button row, 4 the wide text box.
     */
    public short[][][] bounds;

    public EventScene(GameView view) {
        this.view = view;
        this.bounds = new short[1][][];
        // The panel is inset by a sixth of the screen on each side: on a 240 by 320 screen it
        // spans 40,53 to 200,267.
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
            // Reached only for a touch outside the panel: hitTest on the full screen answers 0
            // whenever there is a touch at all.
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
        // A scene that is not on the stack is left alone.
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
        // For edges 40,53,200,267: middle 120, text box 60,103 to 180,207, title 60,63 to 180,98,
        // button row 60,212 to 180,257.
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
        // Starting at -1 lets a touch in column or row 0 count.
        return new short[][]{{-1, -1, GameView.screenWidth, GameView.screenHeight}};
    }

    protected static void fillRect(Graphics g, int left, int top, int right, int bottom, int color) {
        // The clip bounds the fill to the rectangle; it is then reset to the full screen so later
        // drawing is not cut.
        g.setClip(left, top, right - left, bottom - top);
        g.setColor(color);
        g.fillArea(right, bottom);
        g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
    }

    protected static void drawPanel(Graphics g, short[] rect) {
        fillRect(g, rect[0], rect[1], rect[2], rect[3], BORDER_COLOR);
        // Inset by 2, which leaves a two-pixel border of BORDER_COLOR.
        fillRect(g, rect[0] + 2, rect[1] + 2, rect[2] - 2, rect[3] - 2, FILL_COLOR);
    }

    /**
     * The rows of a box: count rectangles of one line of font 0 each (plus a gap), from its top.
     */
    protected short[][] rowRects(short[] box, int count) {
        int height = this.view.fontHeights[0] + 8;
        short[][] rows = new short[count][];
        for (int i = 0; i < count; i++) {
            // With font height 16, each row steps 24 pixels and ends 2 short of the next, which
            // leaves the gap.
            rows[i] = new short[]{box[0], (short) (box[1] + i * height), box[2], (short) (box[1] + (i + 1) * height - 2)};
        }
        return rows;
    }

    /**
     * How many rows of rowRects fit in the box.
     */
    protected int rowsIn(short[] box) {
        // Same step as rowRects: a box 120 high holds 5 rows at font height 16.
        return (box[3] - box[1]) / (this.view.fontHeights[0] + 8);
    }

    /**
     * One row of text with TileMap's colour and icon markup, at the left of its rectangle.
     */
    protected void drawRow(Graphics g, String text, short[] row) {
        this.view.tileMap.drawStringFormatted(g, text, row[0] + 4, (row[1] + row[3]) / 2, 2, TEXT_COLOR, 0);
    }

    /**
     * count buttons side by side in the row rectangle.
     */
    protected static short[][] buttonRects(short[] row, int count) {
        short[][] rects = new short[count][];
        int width = (row[2] - row[0]) / count;
        for (int i = 0; i < count; i++) {
            // Equal widths by integer division: a 300-wide row split in 3 gives 100 each, each
            // inset 2 on both sides; any remainder stays unused at the right.
            rects[i] = new short[]{(short) (row[0] + i * width + 2), row[1], (short) (row[0] + (i + 1) * width - 2), row[3]};
        }
        return rects;
    }

    /**
     * A button: a rectangle with a word; the one that the tutorial's guide (guideId ==
     * activeHint) points at has the guide colour.
     */
    protected void drawButton(Graphics g, short[] rect, String word, int guideId) {
        fillRect(g, rect[0], rect[1], rect[2], rect[3], BORDER_COLOR);
        // Guide id 0 never tints, even when activeHint is 0.
        fillRect(g, rect[0] + 2, rect[1] + 2, rect[2] - 2, rect[3] - 2, guideId > 0 && guideId == activeHint ? GUIDE_COLOR : BUTTON_COLOR);
        this.view.tileMap.drawStringFormatted(g, word, (rect[0] + rect[2]) / 2, (rect[1] + rect[3]) / 2, 1 | 2, TEXT_COLOR, 0);
    }

    /**
     * An item cell: its icon, count and label (BattleUnit.draw) over a framed square.
     */
    protected static void drawCell(Graphics g, BattleUnit unit, short[] rect) {
        fillRect(g, rect[0], rect[1], rect[2], rect[3], BORDER_COLOR);
        fillRect(g, rect[0] + 1, rect[1] + 1, rect[2] - 1, rect[3] - 1, FILL_COLOR);
        if (unit != null) {
            unit.draw(g, rect, true);
        }
    }

    /**
     * The index of the rectangle tapped, or -1. A tap outside the panel closes the scene (-2).
     */
    protected int tapped(short[][] rects) {
        int hit = TileMap.hitTest(rects);
        // Only a touch that misses the rectangles and the panel but lands on the screen closes the
        // scene; a miss inside the panel returns -1 and leaves it open.
        if (hit == -1 && TileMap.hitTest(new short[][]{this.bounds[0][0]}) == -1 && TileMap.hitTest(fullScreen()) == 0) {
            close();
            return -2;
        }
        return hit;
    }

    /**
     * Called when the control with this guide id is used: if the tutorial's step points at it,
     * the tutorial moves on.
     */
    protected void guided(int guideId) {
        if (guideId > 0 && guideId == activeHint) {
            // Loads the step after GameView.tutorialStep; a guide id of 0 never moves the tutorial
            // on.
            this.view.loadStep(GameView.tutorialStep + 1);
        }
    }

    /**
     * Shows text on top, as the code's messages do: a ChatLog page wrapped to its text box.
     */
    public static void showMessage(GameView view, String text) {
        ChatLog log = new ChatLog(view);
        // Lines are wrapped to the width of the ChatLog's text box, its right edge minus its left.
        log.addPage(new TextPage(view.tileMap.wrapLines(text, log.bounds[0][1][2] - log.bounds[0][1][0]), 4));
        view.pushScreen(log);
    }

    /**
     * Starts a battle (state 9) in the given GameState.battleMode with stage background index
     * 0..5; the scenes on the stack close, the battle's result leads back to the menu.
     */
    public static void startBattle(GameView view, int mode, int background) {
        GameState.battleMode = mode;
        GameState.setSelectedIndex(background);
        // Clearing the stack removes every scene, this one included, before state 9 begins.
        view.screens.removeAllElements();
        view.setState((byte) 9);
    }
}
