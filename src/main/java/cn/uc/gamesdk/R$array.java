package cn.uc.gamesdk;

/**
 * Array resource IDs, numbered from 2131230720 upward; the declaration order here is alphabetical
 * and does not follow the numbering.
 */
public final class R$array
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
