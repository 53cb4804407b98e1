/*
 * Keeps the saved-account list of the current login mode and sends every change to the storage of
 * the type passed in. Each call builds a new storage: for type 1 a GameAccountTable keyed by the
 * game id that GameConfig resolves, otherwise an AccountTable. After a save or a removal the list
 * of loginMode is read again, so a change made in the other type's storage leaves getAccounts as
 * it was.
 */
package cn.uc.gamesdk.flow;

import android.content.Context;

import cn.uc.gamesdk.cache.AccountTable;
import cn.uc.gamesdk.cache.GameAccountTable;
import cn.uc.gamesdk.cache.base.AccountStorage;
import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.SdkSettings;
import cn.uc.gamesdk.util.Logger;

import java.util.List;

/**
 * The saved accounts of the login screen: UC accounts (type 0) or this game's accounts (type 1),
 * the last logged in first. The list is read again only when the accounts change.
 */
public final class AccountHandler {
	private static final String TAG = "AccountHandler";
	private final Context context;
	private int loginMode;
	/**
	 * The list last read for loginMode. getAccounts returns this same object, and reloadAccounts
	 * assigns a new one.
	 */
	private List accounts;

	public AccountHandler(Context context, int loginMode) {
		this.context = context;
		reloadAccounts(loginMode);
	}

	private AccountStorage storage(int type) {
		// Any type other than 1, including 0, picks AccountTable.
		return type == 1 ? new GameAccountTable(context, GameConfig.getInstance().resolveGameId(context))
				: new AccountTable(context);
	}

	public List getAccounts() {
		return accounts;
	}

	public void reloadAccounts(int mode) {
		loginMode = mode;
		accounts = storage(mode).getAllAccounts();
	}

	/** Updates the account of that name, or adds it. */
	public void saveAccount(SdkSettings account, int type) {
		try {
			AccountStorage storage = storage(type);
			// find compares getAppName with the name, so saving a name that is already stored
			// updates that account instead of adding a second one.
			if (find(storage.getAllAccounts(), account.getAppName()) != null) {
				storage.updateAccount(account);
			} else {
				storage.saveAccount(account);
			}
		} catch (RuntimeException e) {
			// A storage failure is only logged, and the list is still read again below.
			Logger.error(TAG, "save " + account.getAppName() + ": " + e, context, ErrorTypes.errorType,
					ErrorTypes.dbOperationError);
		}
		reloadAccounts(loginMode);
	}

	public void setAutoLogin(String userName, boolean autoLogin) {
		SdkSettings account = find(accounts, userName);
		if (account != null) {
			// The flag is kept through setTimeoutSeconds as 1 or 0. A name that is not in the
			// current list changes nothing.
			account.setTimeoutSeconds(autoLogin ? 1 : 0);
			storage(loginMode).updateAccount(account);
		}
	}

	public boolean removeAccount(String userName, int type) {
		SdkSettings account = find(storage(type).getAllAccounts(), userName);
		// deleteById runs only when the name was found, and it takes getAppId as the row id.
		boolean removed = account != null && storage(type).deleteById(account.getAppId());
		reloadAccounts(loginMode);
		return removed;
	}

	private static SdkSettings find(List list, String userName) {
		for (Object item : list) {
			// Returns the first account whose getAppName equals userName, case-sensitively; if
			// none matches, the result is null.
			if (((SdkSettings) item).getAppName().equals(userName)) {
				return (SdkSettings) item;
			}
		}
		return null;
	}
}
