/*
 * Builds on ChatLog's paging: paint draws the border, the fill and the pages, storing drawPages'
 * result in shown, and update passes input to updatePages. close applies the result after
 * ChatLog's own close: stage completion for a won mode-0 battle, then the switch from state 9 to 8
 * and, during a challenge run, ChallengeScreen.onResult.
 */
package zjq.game.screen;

import app.game.scene.GameState;
import app.game.scene.GameView;
import app.game.scene.ui.ChatLog;
import compat.midp.lib.ui.Graphics;
import zjq.scene.screen.ChoiceScene;

/**
 * Battle-result screen, pushed by GameState when a battle ends. won tells the outcome, the enemy's
 * performTurn adds the result pages (wrapped to the wide text box bounds[0][4]) and message is the
 * heal line shown below them. As many whole pages as fit are shown together; after the last the
 * screen closes, a won stage battle (mode 0) adds to the stage's completion, and the game returns
 * to the menu (and to the run, after a battle of a challenge run).
 */
public class ResultDialog extends ChatLog {
    public boolean won;
    public String message = "";
    /** Set when the heal pool was used up by this result's heal. */
    public boolean healed;

    public ResultDialog(GameView view) {
        super(view);
    }

    public void markHealed() {
        this.healed = true;
    }

    public void paint(Graphics g) {
        short[] panel = this.bounds[0][0];
        // the border shows the outcome: gold for a win, grey for a loss
        fillRect(g, panel[0], panel[1], panel[2], panel[3], this.won ? BORDER_COLOR : 0x808080);
        // Inset by 2 pixels, so a 2-pixel band of the border colour stays visible around the fill.
        fillRect(g, panel[0] + 2, panel[1] + 2, panel[2] - 2, panel[3] - 2, FILL_COLOR);
        this.shown = drawPages(g, this.bounds[0][4]);
        if (this.message != null) {
            short[] row = this.bounds[0][3];
            // Drawn at the centre point of bounds row 3, in 0xFF8040 when healed is set and in the
            // normal text colour otherwise.
            this.view.tileMap.drawStringFormatted(g, this.message, (row[0] + row[2]) / 2, (row[1] + row[3]) / 2, 1 | 2, this.healed ? 0xFF8040 : TEXT_COLOR, 0);
        }
    }

    public void update() {
        updatePages();
    }

    public void close() {
        super.close();
        // Completion goes to the stage and difficulty ChoiceScene last chose, so those statics
        // must still hold this battle's values.
        if (this.won && GameState.battleMode == 0) {
            this.view.game.addFinish(ChoiceScene.stage, ChoiceScene.difficulty);
        }
        // Only in state 9 does closing switch the state to 8 and possibly return to the challenge
        // run; in any other state the state is left alone.
        if (this.view.getState() == 9) {
            this.view.setState((byte) 8);
            // a battle of a challenge run goes back to the run
            if (GameState.battleMode == 1 && GameView.challengeMode && this.view.challengeScreen != null) {
                this.view.challengeScreen.onResult(this.won);
            }
        }
    }
}
