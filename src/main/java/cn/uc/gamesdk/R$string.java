package cn.uc.gamesdk;

/**
 * String resource IDs; the alphabetical order of the names does not follow the ID numbering.
 */
public final class R$string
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
