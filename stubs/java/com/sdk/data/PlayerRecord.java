/*
 * Stand-in for the game platform's player record (the SDK's closed record class, also named
 * com.platform.model.PlayerData by the battle code): one player as the platform's server keeps it,
 * with the stat words and the detail blob the game uploaded for that player (uploadAttributes).
 */
package com.sdk.data;

public class PlayerRecord {
	private final String auid;
	private final String account;
	private final String displayName;
	private final int iconId;
	private final int[] statWords;
	private final byte[] detailData;

	public PlayerRecord(String auid, String account, String displayName, int iconId, int[] statWords,
			byte[] detailData) {
		this.auid = auid;
		this.account = account;
		this.displayName = displayName;
		this.iconId = iconId;
		this.statWords = statWords;
		this.detailData = detailData;
	}

	public String getAuid() {
		return auid;
	}

	public String getAccount() {
		return account;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getIconId() {
		return iconId;
	}

	public int[] getStatWords() {
		return statWords;
	}

	public byte[] getDetailData() {
		return detailData;
	}
}
