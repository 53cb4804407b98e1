package com.sytavik.tom.pkrzsj;

/**
 * Each value is an Android resource ID: 0x7f for the app package, then a type byte (0x04 for
 * animations here), then a 16-bit entry index. For example, anim_exit 0x7f040001 is entry 1 of
 * type 0x04.
 */
public final class R$anim {
    /**
     * These values must match the resource table packaged with the app. Editing one by hand makes
     * lookups resolve to a different resource or fail.
     */
    public static final int anim_enter=0x7f040000;
    public static final int anim_exit=0x7f040001;
    public static final int back_enter=0x7f040002;
    public static final int back_exit=0x7f040003;
    public static final int bottom_in=0x7f040004;
    public static final int bottom_out=0x7f040005;
    public static final int top_in=0x7f040006;
    public static final int top_out=0x7f040007;
    public static final int uc_progressani=0x7f040008;
}
