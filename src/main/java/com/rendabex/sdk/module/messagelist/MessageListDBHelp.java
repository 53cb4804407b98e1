/*
 * Stores fetched messages in a single SQLite table with text columns for type, info, referuid,
 * referid and readed. insertMessage keeps its writable handle in writableDb until closeDb is
 * called. Every query, count, update and delete instead opens a database and closes it before
 * returning. Count methods return -1 and queryByType returns null when their query fails.
 */
package com.rendabex.sdk.module.messagelist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.util.CSLog;

import java.util.ArrayList;

public class MessageListDBHelp extends SQLiteOpenHelper {

	// 数据库中表的字段
	private static final String DB_NAME = "messagelist.db";
	/**
	 * Raising this version makes onUpgrade drop the table, losing every stored row, before it is
	 * created again.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE_NAME = "messagelist";
	private static final String ID = "_id";
	private static final String MSG_TYPE = "type";
	private static final String INFO = "minfo";
	private static final String REFURL = "referuid";
	private static final String REFID = "referid";
	private static final String READED = "readed";
	private SQLiteDatabase writableDb = null;

	public MessageListDBHelp(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			CSLog.debug(this.getClass(),
					"DBOpenHelper", "-->onCreate");
			// All columns are VARCHAR, so type and readed are stored and compared as strings, e.g.
			// "0" rather than 0.
			db.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
					.append(TABLE_NAME)
					.append(" (")
					.append(ID)
					.append(
							" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
					.append(MSG_TYPE)
					.append(" VARCHAR,")
					.append(INFO)
					.append(
							" VARCHAR,")
					.append(REFURL).append(" VARCHAR,").append(REFID).append(
							" VARCHAR ,").append(READED).append(" VARCHAR")
					.append(");").toString());
		} catch (SQLException e) {
			// A failed CREATE is only logged, and every later call then fails against the missing
			// table.
			CSLog.debug(this.getClass(),
					"onCreate:" + e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			CSLog.debug(this.getClass(),
					"DBOpenHelper", "-->onUpgrade");
			db.execSQL(new StringBuilder().append("DROP TABLE IF EXISTS ")
					.append(TABLE_NAME).toString());
		} catch (SQLException e) {
			CSLog.error(this.getClass(),
					"onUpgrade:" + e.getMessage());
		}
		onCreate(db);
	}

	/**
	 * 存入一条数据
	 * 
	 * @param info
	 *            消息
	 * @return 插入行ID
	 */
	public final long insertMessage(ControllerMessageData info) {
		ContentValues values = new ContentValues();
		values.put(MSG_TYPE, info.type);
		values.put(INFO, info.info);
		values.put(REFURL, info.referUid);
		values.put(REFID, info.referId);
		values.put(READED, info.readed);
		long id = -1;
		try {
			// Only this method keeps its handle in writableDb, which is why callers pair it with
			// closeDb.
			writableDb = getWritableDatabase();
			// SQLiteDatabase.insert itself returns -1 when the row is not inserted.
			id = writableDb.insert(TABLE_NAME, null, values);
		} catch (SQLException e) {
			CSLog.error(this.getClass(),
					"insert:" + e.getMessage());
			id = -1;
		}
		return id;
	}

	/**
	 * 查询某一类型的消息列表
	 * 
	 * @param typeId
	 *            类型
	 * @return 对应类型的消息列表
	 */
	public final ArrayList queryByType(String typeId) {
		// Rows come back newest _id first. No matching rows gives null rather than an empty list.
		ArrayList arrayList = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { ID, MSG_TYPE, INFO,
					REFURL, REFID, READED }, MSG_TYPE + "=?",
					new String[] { typeId }, null, null, ID + " DESC", null);

			if (cursor.getCount() > 0) {
				arrayList = new ArrayList();
				cursor.moveToFirst();
				do {
					ControllerMessageData data = new ControllerMessageData();
					data.id = cursor.getString(0);
					data.type = cursor.getString(1);
					data.info = cursor.getString(2);
					data.referUid = cursor.getString(3);
					data.referId = cursor.getString(4);
					data.readed = cursor.getString(5);
					arrayList.add(data);
				} while (cursor.moveToNext());
			}
			return arrayList;
		} catch (Exception e) {
			CSLog.error(this.getClass(),
					"query:" + e);
		} finally {
			// A return in finally overrides the one in try. This only happens when db is null,
			// that is when getReadableDatabase threw.
			if (db == null) {
				return null;
			}
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		// Reached after a caught exception, returning whatever rows were read before it, or null.
		return arrayList;
	}

	/**
	 * 关闭数据库
	 */
	public final void closeDb() {
		if (writableDb != null) {
			writableDb.close();
		}
	}

	/**
	 * 查询某一类型的消息个数
	 * 
	 * @param typeId
	 *            消息类型
	 * @return 个数
	 */
	public final int countByType(String typeId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// The count is the cursor's row count over all matching rows; the DESC ordering does
			// not change it.
			cursor = db.query(TABLE_NAME, new String[] { MSG_TYPE }, MSG_TYPE
					+ "=?", new String[] { typeId }, null, null,
					ID + " DESC", null);
			return cursor.getCount();
		} catch (Exception e) {
			CSLog.error(this.getClass(),
					"query:" + e);
			return -1;
		} finally {
			// When getReadableDatabase threw, db stays null and -1 is returned, as the catch
			// already does.
			if (db == null) {
				return -1;
			} else {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}
	}

	/**
	 * 查询某一种消息类型已读未读的个数
	 * 
	 * @param typeId
	 *            消息类型
	 * @param readed
	 *            已读未读
	 * @return 个数
	 */
	public final int countByTypeAndReaded(String typeId, String readed) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.query(TABLE_NAME, new String[] { READED }, READED
					+ " =? AND " + MSG_TYPE + " =? ", new String[] { readed,
					typeId }, null, null, ID + " DESC", null);
			return cursor.getCount();
		} catch (Exception e) {
			CSLog.error(this.getClass(),
					"query:" + e);
			return -1;
		} finally {
			if (db == null) {
				return -1;
			} else {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}
	}

	/**
	 * 查询已读或未读的消息个数
	 * 
	 * @param readed
	 *            已读状态
	 * @return 消息个数
	 */
	public final int countReaded(String readed) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// Counts matching rows across every type, unlike countByTypeAndReaded.
			cursor = db.query(TABLE_NAME, new String[] { READED }, READED + "=?",
					new String[] { readed }, null, null, ID + " DESC", null);
			return cursor.getCount();
		} catch (Exception e) {
			CSLog.error(this.getClass(),
					"query:" + e);
			return -1;
		} finally {
			if (db == null) {
				return -1;
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更新某一条消息状态
	 * 
	 * @param msgId
	 *            消息ID
	 * @param readed
	 *            状态
	 * @return 更新的行数
	 */
	public final long updateReaded(String msgId, String readed) {
		SQLiteDatabase db = null;
		long retInt = -1;
		try {
			ContentValues values = new ContentValues();
			values.put(READED, readed);
			db = this.getWritableDatabase();
			// Returns the number of rows changed, 0 when no row has that _id, and -1 on
			// SQLException.
			int id = db.update(TABLE_NAME, values, ID + "=?",
					new String[] { msgId });
			retInt = id;
		} catch (SQLException e) {
			CSLog.error(this.getClass(),
					"updateDateTime:" + e.getMessage());
			retInt = -1;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return retInt;
	}

	/**
	 * 删除一条消息
	 * 
	 * @param msgId
	 */
	public final void deleteById(String msgId) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// An _id with no row deletes nothing and gives no error.
			db.delete(TABLE_NAME, ID + " = ?", new String[] { msgId });
		} catch (SQLException e) {
			CSLog.error(this.getClass(),
					"delete:" + e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
