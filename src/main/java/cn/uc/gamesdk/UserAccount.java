/*
 * Final holder of a user's numeric id and name, exposed only through getters.
 */
package cn.uc.gamesdk;

public final class UserAccount
{
  private int userId;
  private String userName;

  public final int getUserId()
  {
    return this.userId;
  }

  public final String getUserName()
  {
    return this.userName;
  }
}
