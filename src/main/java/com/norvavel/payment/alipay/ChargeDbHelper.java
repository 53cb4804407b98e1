/*
 * Creates the recharge table on first open. On any version change it drops the table and creates
 * it again, so stored rows do not survive an upgrade.
 */
package com.norvavel.payment.alipay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of submitted card recharges (Charge.db). The column order is the one that
 * ChargeDatabase.getPendingCharges reads by index.
 */
final class ChargeDbHelper extends SQLiteOpenHelper {

	ChargeDbHelper(Context context) {
		super(context, ChargeDatabase.DB_NAME, null, ChargeDatabase.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite assigns chargeid and raises it with each insert; the other columns hold plain
		// text.
		db.execSQL("CREATE TABLE t_commitinfo (chargeid INTEGER PRIMARY KEY AUTOINCREMENT, serial TEXT, curPayId TEXT, orderid TEXT, GluGameInfo TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS t_commitinfo");
		onCreate(db);
	}
}
