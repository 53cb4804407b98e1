/*
 * Stores message-board messages in a private SQLite file and reads them back through one
 * connection that all methods share. init must run before any query, because openDatabase needs
 * the stored Context. db() reopens the shared connection whenever it is null or closed, so the
 * next call still works after closeDb. insertMessage stores server messages as unread and skips
 * any msgid already kept, and addMessage stores conversation lines as read. queryAll, countReaded
 * and loadMessages read the rows back, and delete and deleteMessages remove them.
 */
package com.rendabex.sdk.module.leavemessage.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * The left messages kept on the phone (leavemessage.db, table leavemessage).
 */
public final class DatabaseService {
	private static final String TABLE = "leavemessage";
	/**
	 * IF NOT EXISTS makes this safe to run on every open: after the first time it changes nothing
	 * and keeps existing rows. The AUTOINCREMENT _id grows with each insert, which is the order
	 * the "_id ASC/DESC" sorts follow.
	 */
	private static final String CREATE = "CREATE TABLE IF NOT EXISTS leavemessage ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, msgid TEXT, msgfromuid TEXT, msgfromname TEXT, "
			+ "msgfromicon TEXT, msgtouid TEXT, msgcontent TEXT, msgtime TEXT, msgreadstate TEXT, msgtype TEXT)";

	private Context context;
	private SQLiteDatabase database;

	public static final class SingletonHolder {
		private static final DatabaseService INSTANCE = new DatabaseService();

		public static DatabaseService getInstance() {
			return INSTANCE;
		}
	}

	private DatabaseService() {
	}

	public void init(Context context) {
		// Keeping the application context rather than the caller's means the singleton holds no
		// Activity.
		this.context = context.getApplicationContext();
	}

	/** A new connection; the caller closes it. */
	public SQLiteDatabase openDatabase() {
		// Each call opens a fresh handle. Apart from the one db() keeps, the caller owns it and
		// must close it.
		SQLiteDatabase db = context.openOrCreateDatabase("leavemessage.db", Context.MODE_PRIVATE, null);
		db.execSQL(CREATE);
		return db;
	}

	private SQLiteDatabase db() {
		// A connection closed by closeDb or elsewhere is replaced here, so no second init is
		// needed.
		if (database == null || !database.isOpen()) {
			database = openDatabase();
		}
		return database;
	}

	public void closeDb() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/** Every left message, by _id in the given order ("ASC" or "DESC"). */
	public ArrayList<ControllerMessageData> queryAll(String order) {
		ArrayList<ControllerMessageData> list = new ArrayList<ControllerMessageData>();
		Cursor cursor = db().query(TABLE, new String[] { "_id", "msgcontent", "msgreadstate", "msgfromuid",
				"msgfromname", "msgfromicon", "msgtime", "msgid" }, null, null, null, null,
				"DESC".equalsIgnoreCase(order) ? "_id DESC" : "_id ASC");
		try {
			while (cursor.moveToNext()) {
				ControllerMessageData data = new ControllerMessageData();
				data.id = cursor.getString(0);
				// Every row gets type "6", whatever its msgtype column holds.
				data.type = "6";
				data.info = cursor.getString(1);
				data.readed = cursor.getString(2);
				// referUid and referId both take msgfromuid (column 3).
				data.referUid = cursor.getString(3);
				data.referId = cursor.getString(3);
				data.senderName = cursor.getString(4);
				data.senderIcon = cursor.getString(5);
				data.sendTime = cursor.getString(6);
				data.messageId = cursor.getString(7);
				list.add(data);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** How many left messages have this read state. */
	public int countReaded(String state) {
		Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM leavemessage WHERE msgreadstate=?", new String[] { state });
		try {
			// A state of "0" counts rows kept by insertMessage, which writes "0", and leaves out
			// those from addMessage, which writes "1".
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Keeps a message left for me, once per server message id. */
	public void insertMessage(LeaveMessageEntity entity) {
		// With a null messageId the duplicate check is skipped, so the row is inserted every time.
		// With "m1" passed twice, only the first call inserts.
		if (entity.messageId != null) {
			Cursor cursor = db().query(TABLE, new String[] { "_id" }, "msgid=?", new String[] { entity.messageId },
					null, null, null);
			try {
				if (cursor.moveToFirst()) {
					return;
				}
			} finally {
				cursor.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put("msgid", entity.messageId);
		values.put("msgfromuid", entity.referUid);
		values.put("msgfromname", entity.senderName);
		values.put("msgfromicon", entity.senderIcon);
		// msgtouid is the current user, so these rows match loadMessages(referUid,
		// Utility.getUid()).
		values.put("msgtouid", Utility.getUid());
		values.put("msgcontent", entity.info);
		values.put("msgtime", entity.sendTime);
		values.put("msgreadstate", "0");
		// msgtype is the table name "leavemessage", which is the type deleteMessages must be given
		// to remove these rows.
		values.put("msgtype", TABLE);
		db().insert(TABLE, null, values);
	}

	/** Keeps a message sent between two users (fromUid to toUid), as read. */
	public void addMessage(String fromUid, String toUid, String content, String date) {
		ContentValues values = new ContentValues();
		values.put("msgfromuid", fromUid);
		values.put("msgtouid", toUid);
		values.put("msgcontent", content);
		values.put("msgtime", date);
		values.put("msgreadstate", "1");
		values.put("msgtype", TABLE);
		db().insert(TABLE, null, values);
	}

	/** The messages between uid and myUid, oldest first (a CursorAdapter's cursor, with _id). */
	public Cursor loadMessages(String uid, String myUid) {
		// The cursor is left open and passes to the caller. Selecting every column keeps _id in
		// it.
		return db().query(TABLE, null, "(msgfromuid=? AND msgtouid=?) OR (msgfromuid=? AND msgtouid=?)",
				new String[] { uid, myUid, myUid, uid }, null, null, "_id ASC");
	}

	public void delete(String id) {
		// id is the _id as text, in the same form queryAll puts in data.id.
		db().delete(TABLE, "_id=?", new String[] { id });
	}

	/** Deletes the messages between uid and myUid of this kind. */
	public void deleteMessages(String uid, String myUid, String type) {
		// Only rows of the given msgtype are removed, in both directions between the two users.
		db().delete(TABLE, "msgtype=? AND ((msgfromuid=? AND msgtouid=?) OR (msgfromuid=? AND msgtouid=?))",
				new String[] { type, uid, myUid, myUid, uid });
	}
}
