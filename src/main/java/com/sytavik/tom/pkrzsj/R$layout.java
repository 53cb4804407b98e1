package com.sytavik.tom.pkrzsj;

public final class R$layout {
    /**
     * Layout IDs use type byte 0x03. Entries run from 0x00 to 0x2b in the same order as the
     * fields.
     */
    public static final int gtw_moregame_page=0x7f030000;
    public static final int gtw_pay_page=0x7f030001;
    public static final int gtw_tuijian_page=0x7f030002;
    public static final int main=0x7f030003;
    public static final int net=0x7f030004;
    public static final int rendabex_notify=0x7f030005;
    public static final int tompay_layout_notification=0x7f030006;
    public static final int uc_alertdialoglayout=0x7f030007;
    public static final int uc_alphacodedialoglayout=0x7f030008;
    public static final int uc_charegechannellist=0x7f030009;
    public static final int uc_charge_alipayitem=0x7f03000a;
    public static final int uc_charge_cmwapitem=0x7f03000b;
    public static final int uc_charge_upointitem=0x7f03000c;
    public static final int uc_chargeframe=0x7f03000d;
    public static final int uc_chargeitem=0x7f03000e;
    public static final int uc_chargemenu=0x7f03000f;
    public static final int uc_chargeresult=0x7f030010;
    public static final int uc_chargetitle=0x7f030011;
    public static final int uc_detail_edittext=0x7f030012;
    public static final int uc_detail_spinner=0x7f030013;
    public static final int uc_detail_textview=0x7f030014;
    public static final int uc_listview_chargechannel=0x7f030015;
    public static final int uc_listview_username=0x7f030016;
    public static final int uc_listview_usernamefull=0x7f030017;
    /**
     * uc_login and uc_login_full are separate layouts with their own IDs. Inflating one never
     * pulls in the other.
     */
    public static final int uc_login=0x7f030018;
    public static final int uc_login_full=0x7f030019;
    public static final int uc_login_title=0x7f03001a;
    public static final int uc_progresslayout=0x7f03001b;
    /**
     * uc_register and uc_register_full follow the same pattern: two distinct layout entries, 0x1c
     * and 0x1d.
     */
    public static final int uc_register=0x7f03001c;
    public static final int uc_register_full=0x7f03001d;
    public static final int uc_register_title=0x7f03001e;
    public static final int uc_spinner_dropdown_item=0x7f03001f;
    public static final int uc_spinner_item=0x7f030020;
    public static final int uc_spinner_usertype_item=0x7f030021;
    public static final int uc_toast_welcome=0x7f030022;
    public static final int uc_usermgr_aboutus=0x7f030023;
    public static final int uc_usermgr_feedback=0x7f030024;
    public static final int uc_usermgr_main=0x7f030025;
    public static final int uc_usermgr_options=0x7f030026;
    public static final int uc_usermgr_payhistory=0x7f030027;
    public static final int uc_usermgr_payhistory_item=0x7f030028;
    public static final int uc_usermgr_payhistory_more=0x7f030029;
    public static final int uc_usermgr_title=0x7f03002a;
    public static final int uc_usermgr_updatepwd=0x7f03002b;
}
