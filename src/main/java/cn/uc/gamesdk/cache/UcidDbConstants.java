/*
 * Defines a separate SQLite database file and user table holding the account name, password,
 * access and refresh tokens, login time, an auto-login flag and a token expiry in seconds.
 */
package cn.uc.gamesdk.cache;

import android.provider.BaseColumns;

/**
 * Database Access Constants for UCIDDBDao
 * 
 */
final class UcidDbConstants {

	public static String logTag = "UCIDDBDao";
	public static String dbPath = "/ucgamesdk/db";
	public static String dbName = "ucgamesdk.db";
	public static int dbVersion = 1;

	public static String tableName = "ucgamesdktableuser";
	public static String createTableSql = "CREATE TABLE " + tableName
			+ " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
			+ "username" + " TEXT,"
			+ "password" + " TEXT,"
			+ "accesstoken" + " TEXT,"
			+ "refreshtoken" + " TEXT,"
			+ "lastlogin" + " INTEGER,"
			+ "autologin" + " INTEGER,"
			+ "tokenexpiredtimeinsecs" + " INTEGER"
			+ ");";

	/**
	 * Holds all eight column names in createTableSql order, starting with the _id primary key.
	 */
	public static final String[] columns = { BaseColumns._ID,
			"username", "password",
			"accesstoken", "refreshtoken",
			"lastlogin", "autologin",
			"tokenexpiredtimeinsecs" };

	public static String dropTableSql = "DROP TABLE IF EXISTS " + tableName;
}
