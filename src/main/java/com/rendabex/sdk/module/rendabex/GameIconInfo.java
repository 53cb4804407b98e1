/*
 * Data for one small game thumbnail in a row. imageRequested stops it from being loaded twice.
 */
package com.rendabex.sdk.module.rendabex;

public final class GameIconInfo {
    public String gameId;
    public String gameName;
    public String iconUrl;
    boolean imageRequested = false;
}
