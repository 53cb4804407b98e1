package com.sytavik.tom.pkrzsj;

public final class R$string {
    /**
     * String IDs use type byte 0x05. The values run from 0x00 to 0x12 but are not listed in entry
     * order, so look up the value rather than counting positions.
     */
    public static final int aaa=0x7f05000e;
    public static final int aboutinfo=0x7f050004;
    public static final int app_name=0x7f050001;
    public static final int feedbackcontenthint=0x7f050006;
    public static final int feedbacknumberhint=0x7f050005;
    public static final int hello=0x7f050000;
    public static final int loginemptyuseredittexthint=0x7f050002;
    public static final int spinnerpromt=0x7f050003;
    public static final int strconfirm=0x7f050007;
    public static final int strnewpwd=0x7f050009;
    public static final int stroldpwd=0x7f05000a;
    public static final int strquerysuccess=0x7f05000b;
    public static final int strqueryfail=0x7f05000c;
    public static final int strqueryprocessing=0x7f05000d;
    /**
     * strsubmit is entry 0x08, between strconfirm (0x07) and strnewpwd (0x09), although it is
     * listed last among the str fields.
     */
    public static final int strsubmit=0x7f050008;
    public static final int sure_exit_app=0x7f05000f;
    public static final int text_cancel=0x7f050011;
    public static final int text_exit=0x7f050012;
    public static final int text_ok=0x7f050010;
}
