package cn.uc.gamesdk;

/**
 * Drawable resource IDs, mostly consecutive from 2130837504 in alphabetical order.
 */
public final class R$drawable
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
