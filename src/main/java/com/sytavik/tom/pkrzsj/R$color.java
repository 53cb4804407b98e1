package com.sytavik.tom.pkrzsj;

public final class R$color {
    /**
     * Color IDs use type byte 0x07. Entries 0 to 2 run contiguously with no gaps.
     */
    public static final int dialogbg=0x7f070000;
    public static final int transcolor=0x7f070001;
    public static final int loginbg=0x7f070002;
}
