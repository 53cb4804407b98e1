/*
 * Stand-in for the game platform's friend record: the friend's player id.
 */
package com.sdk.data;

public class FriendRecord {
	private final String auid;

	public FriendRecord(String auid) {
		this.auid = auid;
	}

	public String getAuid() {
		return auid;
	}
}
