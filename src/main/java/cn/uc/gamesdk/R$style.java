package cn.uc.gamesdk;

/**
 * Style IDs, counted from transparent at 2131296256.
 */
public final class R$style
{
  public static final int AnimationActivity = 2131296259;
  public static final int RendaBexDialog = 2131296260;
  public static final int ThemeMoreGamesActivity = 2131296258;
  public static final int Theme_Translucent = 2131296257;
  public static final int tompaystyledialog = 2131296261;
  public static final int transparent = 2131296256;
}
