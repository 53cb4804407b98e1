package com.sytavik.tom.pkrzsj;

/**
 * Array IDs use type byte 0x08. The field order here is alphabetical and does not follow the entry
 * index, so only the value counts.
 */
public final class R$array {
    public static final int cmwap_selectvalue=0x7f080001;
    /**
     * Entry 0 of the array type, listed after cmwap_selectvalue (entry 1). Reordering fields
     * changes nothing, but changing the value does.
     */
    public static final int cmwap_showvalue=0x7f080000;
    public static final int gtw_charge_center_discribe=0x7f080009;
    public static final int gtw_how=0x7f080007;
    public static final int gtw_pay_=0x7f080005;
    public static final int gtw_pay_money=0x7f080006;
    public static final int gtw_userControlCenterListInstruction=0x7f080004;
    public static final int gtw_userControlCenterListTitle=0x7f080003;
    public static final int gtw_user_list_discribe=0x7f080008;
    public static final int login_user_accounttype=0x7f080002;
}
