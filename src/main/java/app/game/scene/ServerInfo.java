/*
 * Holds one server entry as four strings plus an active flag, which the constructor sets to false.
 * readFrom overwrites host, port, user and token with four readUTF values in that order and leaves
 * active unchanged. If the stream ends partway, the fields read before that point stay updated.
 */
package app.game.scene;

import java.io.DataInputStream;
import java.io.IOException;

public final class ServerInfo {
    // Name of the server the automatic login lands on; empty until one is chosen.
    public static String defaultServer = "";
    public String host = "";
    public String port = "";
    public String user = "";
    public String token = "";
    public boolean active = false;

    public ServerInfo(String h, String p, String u, String t) {
        this.host = h;
        this.port = p;
        this.user = u;
        this.token = t;
        this.active = false;
    }

    public final void readFrom(DataInputStream dinput) throws IOException {
        this.host = dinput.readUTF();
        this.port = dinput.readUTF();
        this.user = dinput.readUTF();
        this.token = dinput.readUTF();
    }
}
