package com.sytavik.tom.pkrzsj;

public final class R {
    /**
     * Each value is an Android resource ID: 0x7f for the app package, then a type byte (0x04 for
     * animations here), then a 16-bit entry index. For example, anim_exit 0x7f040001 is entry 1 of
     * type 0x04.
     */
    public static final class anim {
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
    /**
     * Array IDs use type byte 0x08. The field order here is alphabetical and does not follow the entry
     * index, so only the value counts.
     */
    public static final class array {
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
    /**
     * This class is empty, so no attribute resources are defined for this package.
     */
    public static final class attr {
    }
    public static final class color {
        /**
         * Color IDs use type byte 0x07. Entries 0 to 2 run contiguously with no gaps.
         */
        public static final int dialogbg=0x7f070000;
        public static final int transcolor=0x7f070001;
        public static final int loginbg=0x7f070002;
    }
    public static final class drawable {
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
    public static final class id {
        /**
         * View IDs use type byte 0x06, and each must be unique within the app. If two fields shared a
         * value, a view lookup could not tell them apart.
         */
        public static final int PwdrLayout=0x7f060054;
        public static final int my_game_list=0x7f0600a0;
        public static final int my_game_title_box=0x7f0600a1;
        public static final int content_box=0x7f0600a2;
        public static final int my_game_list_item_icon=0x7f0600a3;
        public static final int my_game_item_title=0x7f0600a4;
        public static final int my_game_item_action=0x7f0600a5;
        public static final int UcgameTitle=0x7f06004f;
        public static final int UcgameTitleImage=0x7f06005d;
        public static final int UserLayout=0x7f060052;
        public static final int UserTypeLayout=0x7f060050;
        public static final int aboutus=0x7f060080;
        public static final int accountname=0x7f06007a;
        public static final int accounttitle=0x7f060084;
        public static final int agreementBtnLinearLayout=0x7f06006d;
        public static final int agreementCheckBox=0x7f060068;
        public static final int agreementDetailTextView=0x7f060069;
        public static final int agreementLayout=0x7f06006a;
        public static final int agreementTextLinearLayout=0x7f06006b;
        public static final int aliamount=0x7f060021;
        public static final int alihint=0x7f060037;
        public static final int alphacodetext=0x7f060019;
        public static final int amounttitle=0x7f060087;
        public static final int amountvalue=0x7f060088;
        public static final int btn1=0x7f060017;
        public static final int btn2=0x7f060018;
        public static final int btnContinueCharge=0x7f060040;
        public static final int btnGotoAlipay=0x7f06003f;
        public static final int btnLayout=0x7f06005a;
        public static final int btnReturn=0x7f060041;
        public static final int btn_close=0x7f06000a;
        public static final int buttonAgree=0x7f06006e;
        public static final int buttonBack1=0x7f060046;
        public static final int buttonCancel1=0x7f060044;
        public static final int buttonCharge=0x7f060024;
        public static final int buttonDisagree=0x7f06006f;
        public static final int buttonExit=0x7f06005e;
        public static final int buttonFeedback=0x7f060077;
        public static final int buttonLogin=0x7f06005c;
        public static final int buttonQueryFail=0x7f060082;
        public static final int buttonQueryProcess=0x7f060083;
        public static final int buttonQuerySuccess=0x7f060081;
        public static final int buttonRegister=0x7f06005b;
        public static final int buttonReturn=0x7f060066;
        public static final int buttonUpdatePwd=0x7f060095;
        public static final int channelChargeListBtn=0x7f06004a;
        public static final int channelList=0x7f06001f;
        public static final int chargeChannelClickArea=0x7f060049;
        public static final int chargeChannelRelativeLayout=0x7f060033;
        public static final int chargeHistoryTextView=0x7f060032;
        public static final int chargeFailRelativeLayout=0x7f06003c;
        public static final int chargeMoreActionLayout=0x7f06003e;
        public static final int chargeSuccessRelativeLayout=0x7f060035;
        public static final int chargetimelinearlayout=0x7f06008d;
        public static final int checkBoxAutoLogin=0x7f060058;
        public static final int cmwaphintresulttext=0x7f060039;
        public static final int cpinfo=0x7f060074;
        /**
         * Entry 0x00 is the lowest view ID. Entries run through 0x95 (buttonUpdatePwd), so the type
         * holds 150 IDs.
         */
        public static final int delbtnevent=0x7f060000;
        public static final int detailCardNoEditText=0x7f06002e;
        public static final int detailCardPwdEditText=0x7f06002f;
        public static final int detailEditText=0x7f060048;
        public static final int detailFootHintTextView=0x7f060031;
        public static final int detailHeadHintTextView=0x7f06002c;
        public static final int detailSpinner=0x7f060025;
        public static final int detailSpinnerTextView=0x7f06002d;
        public static final int detailTextView=0x7f060047;
        public static final int feedback=0x7f06007f;
        public static final int feedbackcontent=0x7f060075;
        public static final int feedbacknumber=0x7f060076;
        public static final int gamename=0x7f060086;
        public static final int gametitle=0x7f060085;
        public static final int gameview=0x7f06000b;
        public static final int gtw_ad_banner=0x7f060008;
        public static final int gtw_btn_charge=0x7f060006;
        public static final int gtw_cur_money=0x7f060007;
        public static final int gtw_pay_card_id=0x7f060004;
        public static final int gtw_pay_pwd=0x7f060005;
        public static final int gtw_webview_moregame=0x7f060001;
        public static final int gtw_webview_tuijian=0x7f060009;
        public static final int hintText=0x7f060023;
        public static final int hinttext=0x7f06005f;
        public static final int imageDelView1=0x7f06004c;
        public static final int imageView1=0x7f060022;
        public static final int introtext=0x7f060016;
        public static final int lLayoutCustomBuild=0x7f060020;
        public static final int lLayoutRoot=0x7f06002a;
        public static final int licenceLinearLayout=0x7f060067;
        public static final int listviewrecord=0x7f060089;
        public static final int loadingimage=0x7f060060;
        public static final int mainhint=0x7f060036;
        public static final int mainid=0x7f060028;
        public static final int newpwd=0x7f060094;
        public static final int newpwdtitle=0x7f060093;
        public static final int nickEditText=0x7f060063;
        public static final int nickLinearLayout=0x7f060062;
        public static final int oldpwd=0x7f060092;
        public static final int oldpwdtitle=0x7f060091;
        public static final int orderdate=0x7f06008e;
        public static final int orderid=0x7f06008a;
        public static final int orderstatus=0x7f06008f;
        public static final int payHistory=0x7f06007d;
        public static final int payamount=0x7f06008c;
        public static final int payway=0x7f06008b;
        public static final int rendabex_notify_icon=0x7f06000c;
        public static final int rendabex_notify_message=0x7f06000e;
        public static final int rendabex_notify_pro_layout=0x7f06000f;
        public static final int rendabex_notify_progress=0x7f060010;
        public static final int rendabex_notify_title=0x7f06000d;
        public static final int pwdEditText=0x7f060065;
        public static final int pwdLinearLayout=0x7f060064;
        public static final int registerButtonLayout=0x7f060071;
        public static final int registerLayout=0x7f060061;
        public static final int registerOkLayout=0x7f060070;
        public static final int relativeViewTop=0x7f06004e;
        public static final int root=0x7f06004d;
        /**
         * spinner_p (0x02) and spinner_money (0x03) are adjacent entries even though their fields are
         * not listed in that order.
         */
        public static final int spinner_p=0x7f060002;
        public static final int spinner_money=0x7f060003;
        public static final int stateLayout=0x7f060057;
        public static final int subtopnav1=0x7f060043;
        public static final int text=0x7f060073;
        public static final int textTitle=0x7f060045;
        public static final int textView1=0x7f06004b;
        public static final int textView2=0x7f060055;
        public static final int textViewErrorDesc=0x7f06003d;
        public static final int textViewGame=0x7f06001d;
        public static final int textViewGameAmount=0x7f06003a;
        public static final int textViewGameChannel=0x7f06003b;
        public static final int textViewLostPWD=0x7f060059;
        public static final int textViewUid=0x7f06001c;
        public static final int titleRelativeLayout=0x7f06001e;
        public static final int titleicon=0x7f060014;
        public static final int titletext=0x7f060015;
        public static final int toCardChargeBtn=0x7f060034;
        public static final int toast_layout_root=0x7f060072;
        public static final int tompay_notify_content=0x7f060013;
        public static final int tompay_notify_image=0x7f060011;
        public static final int tompay_notify_title=0x7f060012;
        public static final int topnav=0x7f060042;
        public static final int topnavlayout=0x7f060029;
        public static final int tv_msg=0x7f060090;
        public static final int txtViewFootHint=0x7f060030;
        public static final int txtViewHeadHint=0x7f06002b;
        public static final int typeSpinner=0x7f060051;
        public static final int upPwd=0x7f06007c;
        public static final int upointamount=0x7f060027;
        public static final int upointbalance=0x7f060026;
        public static final int upointhint=0x7f060038;
        public static final int userLinearLayout=0x7f060079;
        public static final int userLoginText=0x7f060053;
        public static final int userMainMenuRelativeLayout=0x7f06007b;
        public static final int userPwdText=0x7f060056;
        public static final int userRelativeLayout=0x7f060078;
        public static final int userSecondMainMenuRelativeLayout=0x7f06007e;
        public static final int userdetailLinearLayout=0x7f06001b;
        public static final int userdetailRelativeLayout=0x7f06001a;
        public static final int webViewAgreement=0x7f06006c;
    }
    public static final class layout {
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
    public static final class string {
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
    public static final class style {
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
}
