/*
 * Stand-in for the game platform's pending gift/challenge record (also named
 * com.platform.model.BattleInfo by the battle code): which player sent it.
 */
package com.sdk.data;

public class TeamRecord {
	private final String auid;

	public TeamRecord(String auid) {
		this.auid = auid;
	}

	public String getAuid() {
		return auid;
	}
}
