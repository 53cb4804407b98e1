/*
 * Stand-in for the game platform's opponent record (also named com.platform.model.OpponentInfo by
 * the battle code): a player the signed-in player can fight, and its place in the server's list.
 */
package com.sdk.data;

public class EnemyRecord {
	private final String auid;
	private final int order;

	public EnemyRecord(String auid, int order) {
		this.auid = auid;
		this.order = order;
	}

	public String getAuid() {
		return auid;
	}

	public int getOrder() {
		return order;
	}
}
