/*
 * Holds the shared game session that other classes reach through session, plus fixed
 * identification strings.
 */
package app.game.scene;

public final class AppConfig {
    public static GameView session;

    public static final String gameId = "YOUR_GAME_ID";
    public static final String channel = "game_rz";
    public static final String signKey = "YOUR_SIGN_KEY";
}
