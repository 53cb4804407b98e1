/*
 * Defines version 1 of the game account database, sharing its file and table name with
 * GameUserDbConstants but without the updatepwdflag and gameid columns.
 */
package cn.uc.gamesdk.cache;

import android.provider.BaseColumns;

/**
 * Database Access Constants for GameUserOldDBDao
 * 
 */
final class GameUserOldDbConstants {

	public static String logTag = "GameUserOldDBDao";
	public static String dbPath = "/ucgamesdk/db";
	public static String dbName = "ucgamesdkgameaccount.db";
	public static int dbVersion = 1;

	public static String tableName = "ucgamesdkgameaacount";
	public static String createTableSql = "CREATE TABLE " + tableName
			+ " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
			+ "username" + " TEXT,"
			+ "password" + " TEXT,"
			+ "lastlogin" + " INTEGER,"
			+ "autologin" + " INTEGER,"
			+ "bindeducid" + " TEXT"
			+ ");";

	/**
	 * Matches the six columns of createTableSql in order; GameUserDbConstants.columns extends it
	 * with two more.
	 */
	public static final String[] columns = { BaseColumns._ID,
			"username", "password",
			"lastlogin", "autologin",
			"bindeducid" };

	public static String dropTableSql = "DROP TABLE IF EXISTS " + tableName;
}
