package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;

/**
 * User-agreement gate: GameView pushes it on the menu until accepted. It shows the agreement,
 * text block 6 (line 0 the title, the rest the text), and an accept button labelled with text
 * block 1 line 0; a tap on the button accepts it and closes it, which leaves the menu.
 */
public class AgreementScene extends EventScene {
    /** Until true, GameView pushes this scene before any menu logic. */
    public static boolean accepted = false;
    // colour of the accept button
    static final int BUTTON_COLOR = 0x3A8A3A;

    String[] lines;

    public AgreementScene(GameView view) {
        super(view);
        // With no resources loaded, the text is empty and the scene shows no body lines.
        String text = TileMap.resourceNames == null ? "" : TileMap.resourceNames[6];
        int newline = text.indexOf('\n');
        // Wrapping happens only here; text with no newline gives an empty body, and the width is
        // row 1's right edge minus its left edge.
        this.lines = view.tileMap.wrapLines(newline < 0 ? "" : text.substring(newline + 1), this.bounds[0][1][2] - this.bounds[0][1][0]);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[] title = this.bounds[0][2];
        this.view.tileMap.drawStringFormatted(g, TileMap.resourceNames == null ? "" : TileMap.getLine(TileMap.resourceNames[6], 0), (title[0] + title[2]) / 2, title[1], 1, TEXT_COLOR, 0);
        short[] box = this.bounds[0][1];
        int y = box[1];
        // y grows by what each call returns, and drawing stops once y reaches the bottom of the
        // box.
        for (int i = 0; i < this.lines.length && y < box[3]; i++) {
            y += this.view.tileMap.drawStringFormatted(g, this.lines[i], box[0], y, 0, TEXT_COLOR, 0);
        }
        short[] button = this.bounds[0][3];
        fillRect(g, button[0], button[1], button[2], button[3], BUTTON_COLOR);
        this.view.tileMap.drawStringFormatted(g, TileMap.resourceNames == null ? "" : TileMap.getLine(TileMap.resourceNames[1], 0), (button[0] + button[2]) / 2, (button[1] + button[3]) / 2, 1 | 2, TEXT_COLOR, 0);
    }

    public void update() {
        // hitTest gives -1 when nothing is hit, so any tap on the single button rect accepts.
        if (TileMap.hitTest(new short[][]{this.bounds[0][3]}) != -1) {
            accepted = true;
            close();
        }
    }
}
