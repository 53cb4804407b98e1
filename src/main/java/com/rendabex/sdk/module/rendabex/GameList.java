/*
 * Holds a mutable list of HotGameInfo entries, empty on construction.
 */
package com.rendabex.sdk.module.rendabex;

import java.util.ArrayList;

public final class GameList {
	public ArrayList<HotGameInfo> items;

	public GameList() {
		this.items = new ArrayList<HotGameInfo>();
	}
}
