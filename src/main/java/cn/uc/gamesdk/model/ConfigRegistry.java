package cn.uc.gamesdk.model;

import cn.uc.gamesdk.AccountHolder;
import cn.uc.gamesdk.MarkerInterface;

/**
 * Static holders for a charge card way object and three state markers, exposed through getters. As
 * static fields they are shared by every caller in the process and start out null.
 */
public final class ConfigRegistry
{
  private static AccountHolder chargeCardWay;
  private static MarkerInterface firstState;
  private static MarkerInterface secondState;
  private static MarkerInterface thirdState;

  public static AccountHolder getChargeCardWay()
  {
    return chargeCardWay;
  }

  public static MarkerInterface getFirstState()
  {
    return firstState;
  }

  public static MarkerInterface getSecondState()
  {
    return secondState;
  }

  public static MarkerInterface getThirdState()
  {
    return thirdState;
  }
}
