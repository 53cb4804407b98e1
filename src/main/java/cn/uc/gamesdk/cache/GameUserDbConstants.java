/*
 * Defines version 2 of the game account database. It uses the same file and table name as
 * GameUserOldDbConstants at version 1, with the updatepwdflag column (default 0) and gameid added.
 */
package cn.uc.gamesdk.cache;

import android.provider.BaseColumns;

/**
 * Database Access Constants for GameUserDBDao
 * 
 */
final class GameUserDbConstants {

	public static String logTag = "GameUserDBDao";
	public static String dbPath = "/ucgamesdk/db";
	public static String dbName = "ucgamesdkgameaccount.db";
	public static int dbVersion = 2;

	public static String tableName = "ucgamesdkgameaacount";
	public static String createTableSql = "CREATE TABLE " + tableName
			+ " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
			+ "username" + " TEXT,"
			+ "password" + " TEXT,"
			+ "lastlogin" + " INTEGER,"
			+ "autologin" + " INTEGER,"
			+ "bindeducid" + " TEXT,"
			+ "updatepwdflag" + " INTEGER DEFAULT 0, "
			+ "gameid" + " INTEGER "
			+ ");";

	/**
	 * Lists the table's eight columns in the same order as createTableSql, for use as a query
	 * projection.
	 */
	public static final String[] columns = { BaseColumns._ID,
			"username", "password",
			"lastlogin", "autologin",
			"bindeducid", "updatepwdflag", 
			"gameid"};

	public static String dropTableSql = "DROP TABLE IF EXISTS " + tableName;
}
