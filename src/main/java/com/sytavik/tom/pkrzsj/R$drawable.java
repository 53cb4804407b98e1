package com.sytavik.tom.pkrzsj;

public final class R$drawable {
    /**
     * Drawable IDs use type byte 0x02. Entries run from 0x00 to 0x5a without gaps, so the drawable
     * table holds 91 entries.
     */
    public static final int gtw_all_top_bar=0x7f020000;
    public static final int gtw_banner_exit=0x7f020001;
    public static final int ic_launcher=0x7f020002;
    public static final int icon=0x7f020003;
    public static final int rendabex_btn_bg_b=0x7f020004;
    public static final int rendabex_btn_bg_r=0x7f020005;
    public static final int rendabex_btn_default=0x7f020006;
    public static final int rendabex_btn_dropdown_normal=0x7f020007;
    public static final int rendabex_btn_dropdown_pressed=0x7f020008;
    public static final int rendabex_btn_pressed=0x7f020009;
    public static final int rendabex_layout_bg=0x7f02000a;
    public static final int rendabex_layout_bg_down=0x7f02000b;
    public static final int rendabex_layout_bg_head=0x7f02000c;
    public static final int rendabex_layout_bg_up=0x7f02000d;
    public static final int rendabex_msg_bg_left=0x7f02000e;
    public static final int rendabex_msg_bg_right=0x7f02000f;
    public static final int rendabex_notify_bg=0x7f020010;
    public static final int rendabex_notify_icon=0x7f020011;
    public static final int rendabex_textfield_default=0x7f020012;
    public static final int rendabex_textfield_selected=0x7f020013;
    public static final int tompay_bg_bottom=0x7f020014;
    public static final int tompay_bg_top=0x7f020015;
    public static final int tompay_btn_cancel=0x7f020016;
    public static final int tompay_btn_cl_focus=0x7f020017;
    public static final int tompay_btn_ok_focus=0x7f020018;
    public static final int tompay_btn_pk=0x7f020019;
    public static final int tompay_divider=0x7f02001a;
    public static final int tompay_icon_title=0x7f02001b;
    public static final int tompay_list_focus=0x7f02001c;
    public static final int tompay_list_icon=0x7f02001d;
    public static final int tompay_list_press=0x7f02001e;
    public static final int tompay_notify_icon=0x7f02001f;
    public static final int tompay_pay_focus=0x7f020020;
    public static final int tompay_pay_press=0x7f020021;
    public static final int uc_arrow_right=0x7f020022;
    public static final int uc_arrowbottom=0x7f020023;
    public static final int uc_back_btn=0x7f020024;
    public static final int uc_btnexitselector=0x7f020025;
    public static final int uc_btnnormal=0x7f020026;
    public static final int uc_btnselected=0x7f020027;
    public static final int uc_btnselector=0x7f020028;
    public static final int uc_cb_checked=0x7f020029;
    public static final int uc_cb_unchecked=0x7f02002a;
    public static final int uc_charge_bg=0x7f02002b;
    public static final int uc_charge_button=0x7f02002c;
    public static final int uc_charge_button_green=0x7f02002d;
    public static final int uc_charge_button_selected=0x7f02002e;
    public static final int uc_charge_dotline=0x7f02002f;
    public static final int uc_charge_exit=0x7f020030;
    public static final int uc_chargearea_bg=0x7f020031;
    public static final int uc_chargebtnbg1=0x7f020032;
    public static final int uc_chargeitembg=0x7f020033;
    public static final int uc_chargeitembgselected=0x7f020034;
    public static final int uc_chargespinnerbg=0x7f020035;
    public static final int uc_chargespinnerbglayer=0x7f020036;
    public static final int uc_chargespinnerbgselected=0x7f020037;
    public static final int uc_chargespinnerbgselectedlayer=0x7f020038;
    public static final int uc_chargespinnerdropdownbg=0x7f020039;
    public static final int uc_chargetitle=0x7f02003a;
    public static final int uc_checkbox_style=0x7f02003b;
    public static final int uc_delete=0x7f02003c;
    public static final int uc_edittextchargeitemselector=0x7f02003d;
    public static final int uc_edittextselector=0x7f02003e;
    public static final int uc_inputbg=0x7f02003f;
    public static final int uc_inputbgon=0x7f020040;
    /**
     * The nine loading frames take consecutive entries 0x41 to 0x49. Code that steps through them
     * by adding to uc_loading1 depends on this order staying unbroken.
     */
    public static final int uc_loading1=0x7f020041;
    public static final int uc_loading2=0x7f020042;
    public static final int uc_loading3=0x7f020043;
    public static final int uc_loading4=0x7f020044;
    public static final int uc_loading5=0x7f020045;
    public static final int uc_loading6=0x7f020046;
    public static final int uc_loading7=0x7f020047;
    public static final int uc_loading8=0x7f020048;
    public static final int uc_loading9=0x7f020049;
    public static final int uc_login_bg=0x7f02004a;
    public static final int uc_loginusertypebglayer=0x7f02004b;
    public static final int uc_loginusertypebglayerfull=0x7f02004c;
    public static final int uc_logo=0x7f02004d;
    public static final int uc_more=0x7f02004e;
    public static final int uc_notification=0x7f02004f;
    public static final int uc_progressdialogbg=0x7f020050;
    public static final int uc_progressdialogbgbtnpress=0x7f020051;
    public static final int uc_progressdialogbtnbg=0x7f020052;
    public static final int uc_solid_line=0x7f020053;
    public static final int uc_spinnerchargeselector=0x7f020054;
    public static final int uc_spinnerdown=0x7f020055;
    public static final int uc_titleicon=0x7f020056;
    public static final int uc_toast_welcome_bg=0x7f020057;
    public static final int uc_usrmgr_button_green=0x7f020058;
    public static final int uc_usrmgr_button_grey=0x7f020059;
    /**
     * This is the last entry, 0x5a. It sits out of alphabetical order, so its index follows the
     * table position rather than the name.
     */
    public static final int translucent_background=0x7f02005a;
}
