/*
 * Contract for objects that hand out a UserAccount through one getter.
 */
package cn.uc.gamesdk;

public abstract interface AccountHolder
{
  public abstract UserAccount getAccount();
}
