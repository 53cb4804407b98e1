package cn.uc.gamesdk;

/**
 * Color resource IDs; loginbg sorts before transcolor by name but has the higher ID.
 */
public final class R$color
{
  public static final int dialogbg = 2131165184;
  public static final int loginbg = 2131165186;
  public static final int transcolor = 2131165185;
}
