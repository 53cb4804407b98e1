package zjq.item;

/**
 * Item rules the server can override (GameState.applyServerConfig).
 */
public final class ItemRules {
    /** Upgrade success rate set by the server config "bonus|rate"; 0 keeps the tables' rates. */
    public static int rate = 0;
}
