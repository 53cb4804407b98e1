/*
 * Holds the static list of category groups that the category adapter and the list tasks read and
 * index into.
 */
package com.rendabex.sdk.module.rendabex;

import java.util.ArrayList;

public class GameTypes {
    public static ArrayList<CategoryInfo> groups = new ArrayList<CategoryInfo>();

    public static void initialize() {
    }

    public static void reload() {
    }
}
