/*
 * Writes and reads the static ArenaScene.rank as one int, so save, load and read each use exactly
 * four bytes and must stay in step with one another. read consumes the int without changing the
 * rank, so the stream can be walked without applying it.
 */
package zjq.game.screen;

import app.game.scene.GameView;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import zjq.scene.screen.ArenaScene;

/**
 * The social part of the save (GameView.social): the arena rank. save and load write and read the
 * one format; read() reads past it for GameState.verifySave.
 */
public class ProfileSerializer {
    public GameView view;

    public ProfileSerializer(GameView view) {
        this.view = view;
    }

    public void save(DataOutputStream out) throws IOException {
        out.writeInt(ArenaScene.rank);
    }

    public void load(DataInputStream in) throws IOException {
        ArenaScene.rank = in.readInt();
    }

    public void read(DataInputStream in) throws IOException {
        in.readInt();
    }
}
