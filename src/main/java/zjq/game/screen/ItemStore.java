/*
 * Holds a static Vector of ServerInfo entries; refresh sets each entry's active flag to whether
 * its host equals ServerInfo.defaultServer, so every entry with that host is marked active and all
 * others inactive.
 */
package zjq.game.screen;

import app.game.scene.ServerInfo;
import java.util.Vector;

/**
 * Server list kept by the oldest save formats (version 3 and below): ServerInfo entries.
 */
public final class ItemStore {
    public static Vector servers = new Vector();

    /**
     * Marks the listed server in use (ServerInfo.defaultServer) as the active one.
     */
    public static void refresh() {
        for (int i = 0; i < servers.size(); i++) {
            ServerInfo info = (ServerInfo) servers.elementAt(i);
            info.active = info.host.equals(ServerInfo.defaultServer);
        }
    }
}
