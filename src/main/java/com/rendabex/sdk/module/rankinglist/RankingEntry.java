/*
 * Plain public fields. level and score are kept as strings, and checked is written by
 * CheckChangeListener.
 */
package com.rendabex.sdk.module.rankinglist;

/** One row of the ranking: the user, the picture, level and score, and whether it is picked to be challenged. */
public final class RankingEntry {
    public String userId;
    public String nickname;
    public String iconUrl;
    public String level;
    public String score;
    public boolean checked;
}
