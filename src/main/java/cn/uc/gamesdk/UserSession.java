/*
 * Lazily created, synchronized singleton, plus a static login-name lookup on the shared game
 * configuration.
 */
package cn.uc.gamesdk;

import cn.uc.gamesdk.model.GameConfig;

public final class UserSession
{
  private static UserSession instance = null;

  private UserSession()
  {
  }

  public static synchronized UserSession getInstance()
  {
    if (instance == null)
      instance = new UserSession();
    return instance;
  }

  public static String getUserName()
  {
    // Yields an empty string, never null here, whenever no session id is set.
    return GameConfig.getInstance().getSid() != null ? GameConfig.getInstance().getLoginName() : "";
  }
}
