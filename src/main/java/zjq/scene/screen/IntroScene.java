/*
 * Builds the intro's pages by giving HelpScene an empty block list and then adding the server
 * notice and the texts of blocks 16 to 24 in order. HelpScene does all the paging and drawing.
 */
package zjq.scene.screen;

import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.TileMap;

/**
 * Intro (menu page 0, button 17): the server's notice (GameState.serverNotice, from the save
 * download's server data) when it has one, then the texts of blocks 16 to 24, which no other code
 * reads, one page each, paged as the help is.
 */
public class IntroScene extends HelpScene {
    static final int[] BLOCKS = {16, 17, 18, 19, 20, 21, 22, 23, 24};

    public IntroScene(GameView view) {
        super(view, new int[0]);
        addText(GameState.serverNotice);
        for (int i = 0; i < BLOCKS.length; i++) {
            addText(TileMap.resourceNames[BLOCKS[i]]);
        }
    }
}
