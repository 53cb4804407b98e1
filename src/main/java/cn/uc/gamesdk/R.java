package cn.uc.gamesdk;

public final class R {
    /**
     * Resource IDs for animations; each constant must match the compiled resource table, so values are
     * not to be edited by hand.
     */
    public static final class anim
    {
      public static final int anim_enter = 2130968576;
      public static final int anim_exit = 2130968577;
      public static final int back_enter = 2130968578;
      public static final int back_exit = 2130968579;
      public static final int bottom_in = 2130968580;
      public static final int bottom_out = 2130968581;
      public static final int top_in = 2130968582;
      public static final int top_out = 2130968583;
      public static final int uc_progressani = 2130968584;
    }
    /**
     * Array resource IDs, numbered from 2131230720 upward; the declaration order here is alphabetical
     * and does not follow the numbering.
     */
    public static final class array
    {
      public static final int cmwap_selectvalue = 2131230721;
      public static final int cmwap_showvalue = 2131230720;
      public static final int gtw_charge_center_discribe = 2131230729;
      public static final int gtw_how = 2131230727;
      public static final int gtw_pay_ = 2131230725;
      public static final int gtw_pay_money = 2131230726;
      public static final int gtw_userControlCenterListInstruction = 2131230724;
      public static final int gtw_userControlCenterListTitle = 2131230723;
      public static final int gtw_user_list_discribe = 2131230728;
      public static final int login_user_accounttype = 2131230722;
    }
    /**
     * Holds no attribute IDs, so it declares no constants at all.
     */
    public static final class attr {}
    /**
     * Color resource IDs; loginbg sorts before transcolor by name but has the higher ID.
     */
    public static final class color
    {
      public static final int dialogbg = 2131165184;
      public static final int loginbg = 2131165186;
      public static final int transcolor = 2131165185;
    }
    /**
     * Drawable resource IDs, mostly consecutive from 2130837504 in alphabetical order.
     */
    public static final class drawable
    {
      public static final int gtw_all_top_bar = 2130837504;
      public static final int gtw_banner_exit = 2130837505;
      public static final int ic_launcher = 2130837506;
      public static final int icon = 2130837507;
      public static final int rendabex_btn_bg_b = 2130837508;
      public static final int rendabex_btn_bg_r = 2130837509;
      public static final int rendabex_btn_default = 2130837510;
      public static final int rendabex_btn_dropdown_normal = 2130837511;
      public static final int rendabex_btn_dropdown_pressed = 2130837512;
      public static final int rendabex_btn_pressed = 2130837513;
      public static final int rendabex_layout_bg = 2130837514;
      public static final int rendabex_layout_bg_down = 2130837515;
      public static final int rendabex_layout_bg_head = 2130837516;
      public static final int rendabex_layout_bg_up = 2130837517;
      public static final int rendabex_msg_bg_left = 2130837518;
      public static final int rendabex_msg_bg_right = 2130837519;
      public static final int rendabex_notify_bg = 2130837520;
      public static final int rendabex_notify_icon = 2130837521;
      public static final int rendabex_textfield_default = 2130837522;
      public static final int rendabex_textfield_selected = 2130837523;
      public static final int tompay_bg_bottom = 2130837524;
      public static final int tompay_bg_top = 2130837525;
      public static final int tompay_btn_cancel = 2130837526;
      public static final int tompay_btn_cl_focus = 2130837527;
      public static final int tompay_btn_ok_focus = 2130837528;
      public static final int tompay_btn_pk = 2130837529;
      public static final int tompay_divider = 2130837530;
      public static final int tompay_icon_title = 2130837531;
      public static final int tompay_list_focus = 2130837532;
      public static final int tompay_list_icon = 2130837533;
      public static final int tompay_list_press = 2130837534;
      public static final int tompay_notify_icon = 2130837535;
      public static final int tompay_pay_focus = 2130837536;
      public static final int tompay_pay_press = 2130837537;
      /**
       * Sits outside the alphabetical sequence: its ID, 2130837594, follows the last uc_ entry,
       * 2130837593, so it was numbered after the others.
       */
      public static final int translucent_background = 2130837594;
      public static final int uc_arrow_right = 2130837538;
      public static final int uc_arrowbottom = 2130837539;
      public static final int uc_back_btn = 2130837540;
      public static final int uc_btnexitselector = 2130837541;
      public static final int uc_btnnormal = 2130837542;
      public static final int uc_btnselected = 2130837543;
      public static final int uc_btnselector = 2130837544;
      public static final int uc_cb_checked = 2130837545;
      public static final int uc_cb_unchecked = 2130837546;
      public static final int uc_charge_bg = 2130837547;
      public static final int uc_charge_button = 2130837548;
      public static final int uc_charge_button_green = 2130837549;
      public static final int uc_charge_button_selected = 2130837550;
      public static final int uc_charge_dotline = 2130837551;
      public static final int uc_charge_exit = 2130837552;
      public static final int uc_chargearea_bg = 2130837553;
      public static final int uc_chargebtnbg1 = 2130837554;
      public static final int uc_chargeitembg = 2130837555;
      public static final int uc_chargeitembgselected = 2130837556;
      public static final int uc_chargespinnerbg = 2130837557;
      public static final int uc_chargespinnerbglayer = 2130837558;
      public static final int uc_chargespinnerbgselected = 2130837559;
      public static final int uc_chargespinnerbgselectedlayer = 2130837560;
      public static final int uc_chargespinnerdropdownbg = 2130837561;
      public static final int uc_chargetitle = 2130837562;
      public static final int uc_checkbox_style = 2130837563;
      public static final int uc_delete = 2130837564;
      public static final int uc_edittextchargeitemselector = 2130837565;
      public static final int uc_edittextselector = 2130837566;
      public static final int uc_inputbg = 2130837567;
      public static final int uc_inputbgon = 2130837568;
      /**
       * uc_loading1 through uc_loading9 take consecutive IDs, 2130837569 to 2130837577, so a frame can
       * be found from the first ID plus an offset only while that run stays unbroken.
       */
      public static final int uc_loading1 = 2130837569;
      public static final int uc_loading2 = 2130837570;
      public static final int uc_loading3 = 2130837571;
      public static final int uc_loading4 = 2130837572;
      public static final int uc_loading5 = 2130837573;
      public static final int uc_loading6 = 2130837574;
      public static final int uc_loading7 = 2130837575;
      public static final int uc_loading8 = 2130837576;
      public static final int uc_loading9 = 2130837577;
      public static final int uc_login_bg = 2130837578;
      public static final int uc_loginusertypebglayer = 2130837579;
      public static final int uc_loginusertypebglayerfull = 2130837580;
      public static final int uc_logo = 2130837581;
      public static final int uc_more = 2130837582;
      public static final int uc_notification = 2130837583;
      public static final int uc_progressdialogbg = 2130837584;
      public static final int uc_progressdialogbgbtnpress = 2130837585;
      public static final int uc_progressdialogbtnbg = 2130837586;
      public static final int uc_solid_line = 2130837587;
      public static final int uc_spinnerchargeselector = 2130837588;
      public static final int uc_spinnerdown = 2130837589;
      public static final int uc_titleicon = 2130837590;
      public static final int uc_toast_welcome_bg = 2130837591;
      public static final int uc_usrmgr_button_green = 2130837592;
      public static final int uc_usrmgr_button_grey = 2130837593;
    }
    /**
     * View IDs, all in the 2131099648 block; code that looks up views depends on these values matching
     * the inflated layouts.
     */
    public static final class id
    {
      public static final int PwdrLayout = 2131099732;
      public static final int UcgameTitle = 2131099727;
      public static final int UcgameTitleImage = 2131099741;
      public static final int UserLayout = 2131099730;
      public static final int UserTypeLayout = 2131099728;
      public static final int aboutus = 2131099776;
      public static final int accountname = 2131099770;
      public static final int accounttitle = 2131099780;
      public static final int agreementBtnLinearLayout = 2131099757;
      public static final int agreementCheckBox = 2131099752;
      public static final int agreementDetailTextView = 2131099753;
      public static final int agreementLayout = 2131099754;
      public static final int agreementTextLinearLayout = 2131099755;
      public static final int aliamount = 2131099681;
      public static final int alihint = 2131099703;
      public static final int alphacodetext = 2131099673;
      public static final int amounttitle = 2131099783;
      public static final int amountvalue = 2131099784;
      public static final int btn1 = 2131099671;
      public static final int btn2 = 2131099672;
      public static final int btnContinueCharge = 2131099712;
      public static final int btnGotoAlipay = 2131099711;
      public static final int btnLayout = 2131099738;
      public static final int btnReturn = 2131099713;
      public static final int btn_close = 2131099658;
      public static final int buttonAgree = 2131099758;
      public static final int buttonBack1 = 2131099718;
      public static final int buttonCancel1 = 2131099716;
      public static final int buttonCharge = 2131099684;
      public static final int buttonDisagree = 2131099759;
      public static final int buttonExit = 2131099742;
      public static final int buttonFeedback = 2131099767;
      public static final int buttonLogin = 2131099740;
      public static final int buttonQueryFail = 2131099778;
      public static final int buttonQueryProcess = 2131099779;
      public static final int buttonQuerySuccess = 2131099777;
      public static final int buttonRegister = 2131099739;
      public static final int buttonReturn = 2131099750;
      public static final int buttonUpdatePwd = 2131099797;
      public static final int channelChargeListBtn = 2131099722;
      public static final int channelList = 2131099679;
      public static final int chargeChannelClickArea = 2131099721;
      public static final int chargeChannelRelativeLayout = 2131099699;
      public static final int chargeFailRelativeLayout = 2131099708;
      public static final int chargeHistoryTextView = 2131099698;
      public static final int chargeMoreActionLayout = 2131099710;
      public static final int chargeSuccessRelativeLayout = 2131099701;
      public static final int chargetimelinearlayout = 2131099789;
      public static final int checkBoxAutoLogin = 2131099736;
      public static final int cmwaphintresulttext = 2131099705;
      public static final int cpinfo = 2131099764;
      /**
       * Lowest ID in this class, 2131099648, which is the base of the block.
       */
      public static final int delbtnevent = 2131099648;
      public static final int detailCardNoEditText = 2131099694;
      public static final int detailCardPwdEditText = 2131099695;
      public static final int detailEditText = 2131099720;
      public static final int detailFootHintTextView = 2131099697;
      public static final int detailHeadHintTextView = 2131099692;
      public static final int detailSpinner = 2131099685;
      public static final int detailSpinnerTextView = 2131099693;
      public static final int detailTextView = 2131099719;
      public static final int feedback = 2131099775;
      public static final int feedbackcontent = 2131099765;
      public static final int feedbacknumber = 2131099766;
      public static final int gamename = 2131099782;
      public static final int gametitle = 2131099781;
      public static final int gameview = 2131099659;
      public static final int gtw_ad_banner = 2131099656;
      public static final int gtw_btn_charge = 2131099654;
      public static final int gtw_cur_money = 2131099655;
      public static final int gtw_pay_card_id = 2131099652;
      public static final int gtw_pay_pwd = 2131099653;
      public static final int gtw_webview_moregame = 2131099649;
      public static final int gtw_webview_tuijian = 2131099657;
      /**
       * hintText and hinttext differ only in case and have different IDs, 2131099683 and 2131099743,
       * so they cannot stand in for each other.
       */
      public static final int hintText = 2131099683;
      public static final int hinttext = 2131099743;
      public static final int imageDelView1 = 2131099724;
      public static final int imageView1 = 2131099682;
      public static final int introtext = 2131099670;
      public static final int lLayoutCustomBuild = 2131099680;
      public static final int lLayoutRoot = 2131099690;
      public static final int licenceLinearLayout = 2131099751;
      public static final int listviewrecord = 2131099785;
      public static final int loadingimage = 2131099744;
      public static final int mainhint = 2131099702;
      public static final int mainid = 2131099688;
      public static final int newpwd = 2131099796;
      public static final int newpwdtitle = 2131099795;
      public static final int nickEditText = 2131099747;
      public static final int nickLinearLayout = 2131099746;
      public static final int oldpwd = 2131099794;
      public static final int oldpwdtitle = 2131099793;
      public static final int orderdate = 2131099790;
      public static final int orderid = 2131099786;
      public static final int orderstatus = 2131099791;
      public static final int payHistory = 2131099773;
      public static final int payamount = 2131099788;
      public static final int payway = 2131099787;
      public static final int rendabex_notify_icon = 2131099660;
      public static final int rendabex_notify_message = 2131099662;
      public static final int rendabex_notify_pro_layout = 2131099663;
      public static final int rendabex_notify_progress = 2131099664;
      public static final int rendabex_notify_title = 2131099661;
      public static final int pwdEditText = 2131099749;
      public static final int pwdLinearLayout = 2131099748;
      public static final int registerButtonLayout = 2131099761;
      public static final int registerLayout = 2131099745;
      public static final int registerOkLayout = 2131099760;
      public static final int relativeViewTop = 2131099726;
      public static final int root = 2131099725;
      public static final int spinner_money = 2131099651;
      public static final int spinner_p = 2131099650;
      public static final int stateLayout = 2131099735;
      public static final int subtopnav1 = 2131099715;
      public static final int text = 2131099763;
      public static final int textTitle = 2131099717;
      public static final int textView1 = 2131099723;
      public static final int textView2 = 2131099733;
      public static final int textViewErrorDesc = 2131099709;
      public static final int textViewGame = 2131099677;
      public static final int textViewGameAmount = 2131099706;
      public static final int textViewGameChannel = 2131099707;
      public static final int textViewLostPWD = 2131099737;
      public static final int textViewUid = 2131099676;
      public static final int titleRelativeLayout = 2131099678;
      public static final int titleicon = 2131099668;
      public static final int titletext = 2131099669;
      public static final int toCardChargeBtn = 2131099700;
      public static final int toast_layout_root = 2131099762;
      public static final int tompay_notify_content = 2131099667;
      public static final int tompay_notify_image = 2131099665;
      public static final int tompay_notify_title = 2131099666;
      public static final int topnav = 2131099714;
      public static final int topnavlayout = 2131099689;
      public static final int tv_msg = 2131099792;
      public static final int txtViewFootHint = 2131099696;
      public static final int txtViewHeadHint = 2131099691;
      public static final int typeSpinner = 2131099729;
      public static final int upPwd = 2131099772;
      public static final int upointamount = 2131099687;
      public static final int upointbalance = 2131099686;
      public static final int upointhint = 2131099704;
      public static final int userLinearLayout = 2131099769;
      public static final int userLoginText = 2131099731;
      public static final int userMainMenuRelativeLayout = 2131099771;
      public static final int userPwdText = 2131099734;
      public static final int userRelativeLayout = 2131099768;
      public static final int userSecondMainMenuRelativeLayout = 2131099774;
      public static final int userdetailLinearLayout = 2131099675;
      public static final int userdetailRelativeLayout = 2131099674;
      public static final int webViewAgreement = 2131099756;
    }
    /**
     * Layout resource IDs, consecutive from 2130903040 in alphabetical order, and used when inflating
     * the screens.
     */
    public static final class layout
    {
      public static final int gtw_moregame_page = 2130903040;
      public static final int gtw_pay_page = 2130903041;
      public static final int gtw_tuijian_page = 2130903042;
      public static final int main = 2130903043;
      public static final int net = 2130903044;
      public static final int rendabex_notify = 2130903045;
      public static final int tompay_layout_notification = 2130903046;
      public static final int uc_alertdialoglayout = 2130903047;
      public static final int uc_alphacodedialoglayout = 2130903048;
      public static final int uc_charegechannellist = 2130903049;
      public static final int uc_charge_alipayitem = 2130903050;
      public static final int uc_charge_cmwapitem = 2130903051;
      public static final int uc_charge_upointitem = 2130903052;
      public static final int uc_chargeframe = 2130903053;
      public static final int uc_chargeitem = 2130903054;
      public static final int uc_chargemenu = 2130903055;
      public static final int uc_chargeresult = 2130903056;
      public static final int uc_chargetitle = 2130903057;
      public static final int uc_detail_edittext = 2130903058;
      public static final int uc_detail_spinner = 2130903059;
      public static final int uc_detail_textview = 2130903060;
      public static final int uc_listview_chargechannel = 2130903061;
      public static final int uc_listview_username = 2130903062;
      public static final int uc_listview_usernamefull = 2130903063;
      public static final int uc_login = 2130903064;
      public static final int uc_login_full = 2130903065;
      public static final int uc_login_title = 2130903066;
      public static final int uc_progresslayout = 2130903067;
      public static final int uc_register = 2130903068;
      public static final int uc_register_full = 2130903069;
      public static final int uc_register_title = 2130903070;
      public static final int uc_spinner_dropdown_item = 2130903071;
      public static final int uc_spinner_item = 2130903072;
      public static final int uc_spinner_usertype_item = 2130903073;
      public static final int uc_toast_welcome = 2130903074;
      public static final int uc_usermgr_aboutus = 2130903075;
      public static final int uc_usermgr_feedback = 2130903076;
      public static final int uc_usermgr_main = 2130903077;
      public static final int uc_usermgr_options = 2130903078;
      public static final int uc_usermgr_payhistory = 2130903079;
      public static final int uc_usermgr_payhistory_item = 2130903080;
      public static final int uc_usermgr_payhistory_more = 2130903081;
      public static final int uc_usermgr_title = 2130903082;
      public static final int uc_usermgr_updatepwd = 2130903083;
    }
    /**
     * String resource IDs; the alphabetical order of the names does not follow the ID numbering.
     */
    public static final class string
    {
      public static final int aaa = 2131034126;
      public static final int aboutinfo = 2131034116;
      public static final int app_name = 2131034113;
      public static final int feedbackcontenthint = 2131034118;
      public static final int feedbacknumberhint = 2131034117;
      public static final int hello = 2131034112;
      public static final int loginemptyuseredittexthint = 2131034114;
      public static final int spinnerpromt = 2131034115;
      public static final int strconfirm = 2131034119;
      public static final int strnewpwd = 2131034121;
      public static final int stroldpwd = 2131034122;
      public static final int strqueryfail = 2131034124;
      public static final int strqueryprocessing = 2131034125;
      public static final int strquerysuccess = 2131034123;
      public static final int strsubmit = 2131034120;
      public static final int sure_exit_app = 2131034127;
      public static final int text_cancel = 2131034129;
      public static final int text_exit = 2131034130;
      public static final int text_ok = 2131034128;
    }
    /**
     * Style IDs, counted from transparent at 2131296256.
     */
    public static final class style
    {
      public static final int AnimationActivity = 2131296259;
      public static final int RendaBexDialog = 2131296260;
      public static final int ThemeMoreGamesActivity = 2131296258;
      public static final int Theme_Translucent = 2131296257;
      public static final int tompaystyledialog = 2131296261;
      public static final int transparent = 2131296256;
    }
}
