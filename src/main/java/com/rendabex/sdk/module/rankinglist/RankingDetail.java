/*
 * Plain holder for a ranking's entries, name and description.
 */
package com.rendabex.sdk.module.rankinglist;

import java.util.ArrayList;

public final class RankingDetail {
    public ArrayList entries = new ArrayList();

    public String name;

    public String description;
}
