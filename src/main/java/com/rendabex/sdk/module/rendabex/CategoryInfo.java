/*
 * Data for one category group row. imageRequested stops its icon from being loaded twice.
 */
package com.rendabex.sdk.module.rendabex;

public final class CategoryInfo {
    public String categoryId;
    public String name;
    public String count;
    public String imageUrl;
    boolean imageRequested = false;
}
