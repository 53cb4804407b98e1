/*
 * Stand-in for the game platform's downloaded archive: the save (SaveData), the time it was
 * uploaded (scene tag), the player's time data (row data: [2][0] = minutes since the account was
 * made) and the server's settings (tile data: [0] table overrides, [1] "bonus|rate", [3] notice).
 */
package com.gamesdk.data;

public class ArchiveFile {
	private final String sceneTag;
	private final int[][] rowData;
	private final byte[][] tileData;
	private final SaveData saveData;

	public ArchiveFile(String sceneTag, int[][] rowData, byte[][] tileData, SaveData saveData) {
		this.sceneTag = sceneTag;
		this.rowData = rowData;
		this.tileData = tileData;
		this.saveData = saveData;
	}

	public String getSceneTag() {
		return sceneTag;
	}

	public int[][] getRowData() {
		return rowData;
	}

	public byte[][] getTileData() {
		return tileData;
	}

	public SaveData getSaveData() {
		return saveData;
	}
}
