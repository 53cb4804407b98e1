/*
 * Serializable pair of an index that starts at 0 and an anchor that starts at -1, with setters for
 * both and a getter for the index only.
 */
package cn.uc.gamesdk.model;

import java.io.Serializable;

public final class SelectionState implements Serializable {
    private int index = 0;
    private int anchor = -1;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int inst) {
        this.index = inst;
    }

    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }
}
