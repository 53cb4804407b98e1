/*
 * Stand-in for the game platform's game-server record (one entry of the server list). The only
 * server is the stand-in on this machine.
 */
package com.sdk.data;

public class ServerRecord {
	private final String name;

	public ServerRecord(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
