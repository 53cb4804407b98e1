/*
 * Holds the database location, name, version, table name and create/drop SQL that CmwapInfoDao
 * hands to BaseDao. The table keys rows by an integer _id and stores text fields, integer delay
 * columns and a lastupdate value that CmwapInfoDao reads back as a long.
 */
package cn.uc.gamesdk.cache;

import android.provider.BaseColumns;

/**
 * Database Access Constants for CmwapInfoDBDao
 * 
 */
final class CmwapDbConstants {

	public static String logTag = "CmwapInfoDBDao";
	public static String dbPath = "/ucgamesdk/db";
	public static String dbName = "cmwapcfgs.db";
	public static int dbVersion = 1;

	public static String tableName = "cmwapcfgs";
	public static String createTableSql = "CREATE TABLE " + tableName
			+ " (" 
			+ BaseColumns._ID + " INTEGER PRIMARY KEY, "
			+ "lastupdate" + " INTEGER," 
			+ "mobilenum" + " TEXT,"
			+ "kvalue" + " TEXT," 
			+ "uvalue" + " TEXT,"
			+ "imsi" + " TEXT," 
			+ "referurl" + " TEXT," 
			+ "downurl" + " TEXT," 
			+ "delaydown" + " INTEGER," 
			+ "delaylogin" + " INTEGER," 
			+ "lvalue" + " TEXT" 
			+ ");";
	public static String dropTableSql = "DROP TABLE IF EXISTS " + tableName;
}
