/*
 * Stand-in for the game platform's item record (also named com.platform.model.ItemRecord by the
 * battle code; not zjq.entry.ItemRecord): an item text in the form
 * "title|w|h|v...|extra|level~opt|opt" that the game reads with getContent().
 */
package com.sdk.data;

public class ItemRecord {
	private final String content;

	public ItemRecord(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
