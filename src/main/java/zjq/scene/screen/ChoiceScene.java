/*
 * Lists the stages of table 13 with their card counts, with three difficulty buttons per stage for
 * kind 0 and one challenge button for any other kind. paint and update both rebuild the same rows
 * from first and the panel layout, so a tap index maps back to the buttons that were drawn.
 * Choosing a difficulty checks stat 42, stores stage and difficulty in the statics and starts a
 * battle. A challenge tap closes the scene and pushes GameView's challenge run, starting a new run
 * unless the tapped stage is the open one.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import zjq.game.screen.ChallengeScreen;

/**
 * Stage picker (kind 0): one row per stage of table 13 with its name, the cards owned of the
 * stage's set and three difficulty buttons showing the completion of each. A difficulty costs
 * difficulty + 1 of stat 42; with enough, stage and difficulty are set (GameState reads them when
 * the battle starts) and the stage battle (mode 0) begins. Its CHALLENGE button opens the other
 * kind, which lists the same stages as challenges, each with its result: a tap opens that
 * challenge's run (GameView.challengeScreen), the open one again or a new one.
 */
public class ChoiceScene extends EventScene {
    /**
     * Static so they outlive this scene, which startBattle removes from the stack along with every
     * other scene.
     */
    public static int stage = 0;
    public static int difficulty = 0;
    public byte kind;
    /** First stage row shown. */
    int first = 0;

    public ChoiceScene(GameView view, byte kind) {
        super(view);
        this.kind = kind;
    }

    int stageCount() {
        return TileMap.rowCount(this.view.tileMap.dataSets[13]);
    }

    short[][] rows() {
        // Clamped to 0 and to what fits: with 10 stages, 4 rows fitting and first 8, only 2 rows
        // are built.
        return rowRects(this.bounds[0][1], Math.max(0, Math.min(rowsIn(this.bounds[0][1]), stageCount() - this.first)));
    }

    /** The buttons of a row, in its right half: three difficulties, or one challenge. */
    short[][] rowButtons(short[] row) {
        return buttonRects(new short[]{(short) ((row[0] + row[2]) / 2), row[1], row[2], row[3]}, this.kind == 0 ? 3 : 1);
    }

    /** The CHALLENGE button of kind 0, at the right of the title line. */
    short[] challengeRect() {
        short[] title = this.bounds[0][2];
        // The other kind gets an empty rectangle, so update's last three slots keep their indices.
        return this.kind == 0 ? new short[]{(short) (title[2] - 140), title[1], title[2], title[3]} : new short[4];
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            int s = this.first + i;
            String[] name = {""};
            TileMap.readField(this.view.tileMap.dataSets[13], s, 0, name, false);
            drawRow(g, name[0] + "  " + this.view.game.ownedCardCount(s) + "/" + this.view.game.cardCount(s), rows[i]);
            short[][] buttons = rowButtons(rows[i]);
            if (this.kind != 0) {
                drawButton(g, buttons[0], GameView.challengeResults[s] == 1 ? "X" : GameView.challengeMode && GameView.challengeId == s ? "RUN" : "GO", 0);
                continue;
            }
            for (int d = 0; d < 3; d++) {
                drawButton(g, buttons[d], (d + 1) + ": " + this.view.game.getFinish(s, d) + "%", 0);
            }
        }
        if (this.kind == 0) {
            drawButton(g, challengeRect(), "CHALLENGE", 0);
        }
        if (stageCount() > rowsIn(this.bounds[0][1])) {
            short[][] pages = buttonRects(this.bounds[0][3], 2);
            drawButton(g, pages[0], "<", 0);
            drawButton(g, pages[1], ">", 0);
        }
    }

    public void update() {
        short[][] rows = rows();
        int per = this.kind == 0 ? 3 : 1;
        // Row buttons come first, then three fixed slots at the end: CHALLENGE, page back, page
        // forward.
        short[][] rects = new short[rows.length * per + 3][];
        for (int i = 0; i < rows.length; i++) {
            System.arraycopy(rowButtons(rows[i]), 0, rects, i * per, per);
        }
        rects[rects.length - 3] = challengeRect();
        short[][] pages = stageCount() > rowsIn(this.bounds[0][1]) ? buttonRects(this.bounds[0][3], 2) : new short[2][4];
        rects[rects.length - 2] = pages[0];
        rects[rects.length - 1] = pages[1];
        int hit = tapped(rects);
        if (hit == rects.length - 2) {
            this.first = Math.max(0, this.first - rowsIn(this.bounds[0][1]));
        } else if (hit == rects.length - 1) {
            // Pages forward only while a later row exists: with 10 stages and 4 rows, first goes
            // 0, 4, 8 and stops there.
            if (this.first + rowsIn(this.bounds[0][1]) < stageCount()) {
                this.first += rowsIn(this.bounds[0][1]);
            }
        } else if (hit == rects.length - 3) {
            this.view.pushScreen(new ChoiceScene(this.view, (byte) 1));
        } else if (hit >= 0 && this.kind != 0) {
            close();
            // A new run, with its score reset, unless the tapped stage is the challenge already
            // open; either way the run that GameView holds is pushed after this scene has closed.
            if (this.view.challengeScreen == null || !GameView.challengeMode || GameView.challengeId != this.first + hit) {
                // a new run
                GameView.challengeScore = 0;
                new ChallengeScreen(this.view).start(this.first + hit);
            }
            this.view.pushScreen(this.view.challengeScreen);
        } else if (hit >= 0) {
            // Three buttons per row: hit 5 with first 4 is stage 5, difficulty 2.
            choose(this.first + hit / 3, hit % 3);
        }
    }

    void choose(int s, int d) {
        // Difficulty d costs d + 1 of stat 42, so difficulty 2 needs 3.
        if (!this.view.game.hasAtLeast(d + 1, (byte) 42)) {
            // "Not enough *." with the name of stat 42 (the names of the stats stand at line 41 + stat,
            // as gold, stat 43, at line 84)
            showMessage(this.view, TileMap.fillPlaceholders(TileMap.getLine(TileMap.resourceNames[2], 60),
                    new String[]{TileMap.getLine(TileMap.resourceNames[2], 83)}));
            return;
        }
        stage = s;
        difficulty = d;
        // The background index cycles over six: stage 8 uses background 2.
        startBattle(this.view, 0, s % 6);
    }
}
