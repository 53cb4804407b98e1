/*
 * Adds one page per help block, taking each block's text from TileMap.resourceNames; paging and
 * closing are left to ChatLog.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import app.game.scene.ui.ChatLog;

/**
 * Help (menu page 0, button 14): the help texts of blocks 9 and 11 to 14, which no other code
 * reads, one page each, wrapped to the text box. As every paged text of the game (ChatLog), a tap
 * shows the rest of a page or the next one; the tap on the last page closes the scene.
 */
public class HelpScene extends ChatLog {
    static final int[] BLOCKS = {9, 11, 12, 13, 14};

    public HelpScene(GameView view) {
        this(view, BLOCKS);
    }

    HelpScene(GameView view, int[] blocks) {
        super(view);
        for (int i = 0; i < blocks.length; i++) {
            addText(TileMap.resourceNames[blocks[i]]);
        }
    }

    /** One page of text; its own line breaks stay, long lines wrap. */
    void addText(String text) {
        // A block that is null or empty adds no page, so there can be fewer pages than blocks.
        if (text != null && text.length() > 0) {
            // Wrapped to the text box's width, breaking at each newline as well.
            addPage(new TextPage(this.view.tileMap.wrapText(text, '\n', this.bounds[0][1][2] - this.bounds[0][1][0]), 1));
        }
    }
}
