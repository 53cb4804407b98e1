package cn.uc.gamesdk;

/**
 * Layout resource IDs, consecutive from 2130903040 in alphabetical order, and used when inflating
 * the screens.
 */
public final class R$layout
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
