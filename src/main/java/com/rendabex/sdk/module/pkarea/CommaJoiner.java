/*
 * Appends strings to joined with a comma between them, so "a" then "b" gives "a,b". joined stays
 * null until the first append. An empty first string adds no comma before the next one, so "" then
 * "b" gives "b".
 */
package com.rendabex.sdk.module.pkarea;

/**
 * 逗号连接器
 * */
public final class CommaJoiner {
    public StringBuilder joined;

    public CommaJoiner() {
        joined = null;
    }

    public final void append(String str) {
        if (this.joined == null)
        {
            this.joined = new StringBuilder();
        }
        if (this.joined.length() > 0)
        {
            this.joined.append(",");
        }
        this.joined.append(str);
    }
}
