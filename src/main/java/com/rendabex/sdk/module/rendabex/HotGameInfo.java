/*
 * Mutable record for one downloadable game. It holds string metadata with plain getters and
 * setters, a download state code, a checked flag and a list of icon entries. The state codes below
 * are plain ints, and the list tasks pass them to the activity's status helpers.
 */
package com.rendabex.sdk.module.rendabex;

import java.util.ArrayList;

public class HotGameInfo {
    // State Values
    public static int STATE_NONE          = 0;
    public static int STATE_WAITING       = 1;
    public static int STATE_LOADING       = 2;
    public static int STATE_DONE          = 3;
    public static int STATE_ERROR         = 4;
    public static int STATE_CANCELLED     = 5;

    private String gameId;
    private String gameName;
    private String iconUrl;
    private String downloadUrl;
    private String packageName;
    private String version;
    private String size;
    private String description;
    private String author;
    private String date;
    private String note;
    /**
     * The flag starts false, and this class can only read it or clear it, since it has no method
     * that sets it to true.
     */
    private boolean checked = false;
    /**
     * Each new instance starts in STATE_NONE. setState stores any int it gets and does not check
     * it against the codes above.
     */
    private int state = STATE_NONE;

    /**
     * The list is created once per instance, and getItems returns this same list object, so a
     * caller that adds to the returned list changes this game's items.
     */
    private ArrayList<GameIconInfo> items = new ArrayList<GameIconInfo>();

    public static void warmUp() {
    }

    public static void clearCache() {
    }

    public static void release() {
    }

    public final String getDescription() {
        return description;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDate() {
        return date;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getNote() {
        return note;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void uncheck() {
        this.checked = false;
    }

    public final void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public final String getSize() {
        return size;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final int getState() {
        return this.state;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getGameId() {
        return gameId;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getGameName() {
        return gameName;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getVersion() {
        return version;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public final ArrayList<GameIconInfo> getItems() {
        return this.items;
    }
}
