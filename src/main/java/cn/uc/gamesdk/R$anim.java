package cn.uc.gamesdk;

/**
 * Resource IDs for animations; each constant must match the compiled resource table, so values are
 * not to be edited by hand.
 */
public final class R$anim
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
