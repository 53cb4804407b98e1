/*
 * Builds its two buttons once, across the panel inset 20 on each side and within the vertical span
 * of bounds row 3. update sends one request for UPLOAD and a chain of two for DOWNLOAD, calling
 * RequestDispatcher.reset before each send, and paint uses the logged-in user name as the title.
 */
package zjq.scene.screen;

import app.game.scene.GameView;
import app.net.RequestDispatcher;
import com.gamesdk.data.SaveData;
import com.sdk.api.Logger;
import compat.midp.lib.ui.Graphics;

import java.util.Vector;

/**
 * The cloud save (menu page 1, button 3). UPLOAD sends the game's save (request 5). DOWNLOAD
 * first asks the server's time (request 6, which leaves it in GameView.sceneTag), then downloads
 * the save (request 4, which puts the save's own time in sceneTag and refuses a save that fails
 * its MD5 or its check, such as one of another account) and loads it, the server's time being
 * "now" for the time spent offline.
 */
public class ArchiveScene extends EventScene {
    short[][] buttons;

    public ArchiveScene(GameView view) {
        super(view);
        short[] panel = this.bounds[0][0];
        this.buttons = buttonRects(new short[]{(short) (panel[0] + 20), this.bounds[0][3][1], (short) (panel[2] - 20), this.bounds[0][3][3]}, 2);
    }

    public void update() {
        int button = tapped(this.buttons);
        if (button == 0) {
            RequestDispatcher.reset();
            RequestDispatcher.send(5, new Vector());
        } else if (button == 1) {
            // request 6 leaves no reply of its own: its time is read from sceneTag
            RequestDispatcher.reset();
            RequestDispatcher.send(6, new Vector());
            // Read right after request 6 and before request 4, because request 4 overwrites
            // sceneTag with the save's own time.
            String now = GameView.sceneTag;
            RequestDispatcher.reset();
            // The save is read only when send reports success, at which point
            // RequestDispatcher.result holds a SaveData.
            if (RequestDispatcher.send(4, new Vector())) {
                byte[] save = ((SaveData) RequestDispatcher.result).getBytes();
                try {
                    // A save of one byte or less is ignored, and the scene closes only when
                    // loadSave accepts the data, so a failed load leaves both buttons available.
                    if (save.length > 1 && this.view.game.loadSave(save, now)) {
                        close();
                    }
                } catch (Exception e) {
                    // A failure while loading is printed and swallowed, and the scene stays open.
                    e.printStackTrace();
                }
            }
        }
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[] title = this.bounds[0][2];
        this.view.tileMap.drawStringFormatted(g, Logger.getUserName(), (title[0] + title[2]) / 2, title[1], 1, TEXT_COLOR, 0);
        drawButton(g, this.buttons[0], "UPLOAD", 0);
        drawButton(g, this.buttons[1], "DOWNLOAD", 0);
    }
}
