/*
 * One screen object serves a whole challenge run: start stores the id both in the instance and in
 * GameView's statics, and registers the instance as view.challengeScreen, which is how
 * ResultDialog finds it after a battle. FIGHT starts a mode-1 battle and END clears the run's
 * statics and closes. onResult updates the static score and ArenaScene.rank and pushes the same
 * instance again, so its id survives from one battle to the next.
 */
package zjq.game.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import zjq.scene.screen.ArenaScene;
import zjq.scene.screen.EventScene;

/**
 * Challenge run (GameView.challengeScreen): the boss battles (mode 1, a boss by
 * ArenaScene.getRank()) of one challenge id, a stage row of table 13, with the run's score. start
 * opens the run, also again with the saved id when a save is loaded; the challenge ChoiceScene shows
 * it, and after each battle it is shown again with the result: a win adds to the score, a loss is
 * kept in GameView.challengeResults by GameState. END leaves challenge mode.
 */
public class ChallengeScreen extends EventScene {
    public int challengeId;

    public ChallengeScreen(GameView view) {
        super(view);
    }

    public void start(int id) {
        this.challengeId = id;
        GameView.challengeId = id;
        // In trial mode the screen is still registered, but challengeMode stays false, so
        // ResultDialog.close does not send results back here.
        if (!GameView.trialMode) {
            GameView.challengeMode = true;
        }
        this.view.challengeScreen = this;
    }

    /**
     * After a battle of the run: a win adds one to the score and climbs ten ranks (the next boss is
     * a level higher); the run shows again.
     */
    public void onResult(boolean won) {
        if (won) {
            GameView.challengeScore++;
            // Clamped at 0: from rank 25 a win gives 15, from rank 5 it gives 0.
            ArenaScene.rank = Math.max(0, ArenaScene.rank - 10);
        }
        this.view.pushScreen(this);
    }

    short[][] buttons() {
        short[] panel = this.bounds[0][0];
        short[] row = this.bounds[0][3];
        // The two buttons share the panel's width inset 60 on each side, and take their top and
        // bottom from bounds row 3.
        return buttonRects(new short[]{(short) (panel[0] + 60), row[1], (short) (panel[2] - 60), row[3]}, 2);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        String[] name = {""};
        // Column 0 of row challengeId in table 13 goes into name[0]; the one-element array is the
        // out parameter and starts as "".
        TileMap.readField(this.view.tileMap.dataSets[13], this.challengeId, 0, name, false);
        short[][] rows = rowRects(this.bounds[0][1], 3);
        drawRow(g, name[0], rows[0]);
        drawRow(g, TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 163), new String[]{"" + ArenaScene.getRank()}), rows[1]);
        // An X follows the score while challengeResults holds 1 for this id.
        drawRow(g, "Score: " + GameView.challengeScore + (GameView.challengeResults[this.challengeId] == 1 ? "  X" : ""), rows[2]);
        short[][] buttons = buttons();
        drawButton(g, buttons[0], "FIGHT", 0);
        drawButton(g, buttons[1], "END", 0);
    }

    public void update() {
        int hit = tapped(buttons());
        if (hit == 0) {
            // challengeId % 6 is passed as the last argument, so id 14 gives 2.
            startBattle(this.view, 1, this.challengeId % 6);
        } else if (hit == 1) {
            GameView.challengeMode = false;
            GameView.challengeId = 1000;
            // Dropping the reference means a later ResultDialog has no run to return to.
            this.view.challengeScreen = null;
            close();
        }
    }
}
