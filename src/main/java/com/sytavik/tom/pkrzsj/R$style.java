package com.sytavik.tom.pkrzsj;

public final class R$style {
    /**
     * Style IDs use type byte 0x09. Entries 0 to 5 follow the field order exactly.
     */
    public static final int transparent=0x7f090000;
    public static final int Theme_Translucent=0x7f090001;
    public static final int ThemeMoreGamesActivity=0x7f090002;
    public static final int AnimationActivity=0x7f090003;
    public static final int RendaBexDialog=0x7f090004;
    public static final int tompaystyledialog=0x7f090005;
}
