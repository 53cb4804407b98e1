/*
 * One page of hot games: each instance holds its own page number, which starts at 0, and its own
 * game list, while the static cache list is shared by all instances.
 */
package com.rendabex.sdk.module.rendabex;

import java.util.ArrayList;

public class HotGames {
    private int page = 0;
    public ArrayList<HotGameInfo> games = new ArrayList<HotGameInfo>();
    public static ArrayList<HotGameInfo> cache = new ArrayList<HotGameInfo>();

    public static void preload() {
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return this.page;
    }
}
