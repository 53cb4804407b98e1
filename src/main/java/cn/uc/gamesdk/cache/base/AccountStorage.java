/*
 * Lists, adds, updates and deletes saved accounts; AccountHandler reads every element that
 * getAllAccounts returns as an SdkSettings.
 */
package cn.uc.gamesdk.cache.base;

import cn.uc.gamesdk.model.SdkSettings;

import java.util.ArrayList;

/** A table of saved accounts. */
public interface AccountStorage {
	ArrayList getAllAccounts();

	boolean deleteById(int id);

	boolean saveAccount(SdkSettings account);

	boolean updateAccount(SdkSettings account);
}
