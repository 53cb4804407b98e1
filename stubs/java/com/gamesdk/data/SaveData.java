/*
 * Stand-in for the game platform's save record: the save bytes the game uploaded, the middle 16
 * hex characters of their MD5 sent with them, and the archive key.
 */
package com.gamesdk.data;

public class SaveData {
	private final byte[] bytes;
	private final String md5;
	private String key;

	public SaveData(byte[] bytes, String md5, String key) {
		this.bytes = bytes;
		this.md5 = md5;
		this.key = key;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getMd5() {
		return md5;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
