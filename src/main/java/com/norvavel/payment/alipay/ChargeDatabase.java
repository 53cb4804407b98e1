/*
 * Keeps pending charge commits in the t_commitinfo table of a local SQLite database, reached
 * through one shared helper. getInstance must run first: it builds the single instance, creates
 * the helper and opens the database, and the static save, query and delete methods all read
 * dbHelper afterwards. saveCommit inserts a row, getPendingCharges reads rows back as ChargeRecord
 * objects, and deleteCommit removes rows by order id.
 */
package com.norvavel.payment.alipay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ChargeDatabase {

    private static volatile ChargeDatabase instance = null;

    private static Context appContext = null;

    static int DB_VERSION = 2;
    static String DB_NAME = "Charge.db";

    private static ChargeDbHelper dbHelper = null;

    private ChargeDatabase(Context context) {
        appContext = context;
    }

    /**
     * Double-checked locking on the volatile instance means only the first caller builds the
     * object and the helper; the context passed on later calls is ignored. Calling
     * getWritableDatabase here opens the database once before any static method needs it.
     */
    public static ChargeDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ChargeDatabase.class) {
                if (instance == null) {
                    instance = new ChargeDatabase(context);
                    dbHelper = new ChargeDbHelper(appContext);
                    dbHelper.getWritableDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Walks every row of t_commitinfo and, for each row whose first column is not the empty
     * string, queries again for rows whose chargeid equals that value. The first match is mapped
     * by column position, 0 to 4 going to extra, orderId, serial, curPayId and gluGameInfo. An
     * empty table gives an empty list.
     */
    public static ArrayList getPendingCharges() {
        ArrayList chargeList = new ArrayList();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.query("t_commitinfo", null, null, null, null, null, null);
        while (c.moveToNext()) {
            String s = c.getString(0);
            if (!"".equals(s)) {
                Cursor c2 = db.query("t_commitinfo", null, "chargeid=?", new String[]{s}, null, null,
                        null);
                if (c2.moveToNext()) {
                    ChargeRecord info = new ChargeRecord();
                    info.extra = c2.getString(0);
                    info.orderId = c2.getString(1);
                    info.serial = c2.getString(2);
                    info.curPayId = c2.getString(3);
                    info.gluGameInfo = c2.getString(4);
                    chargeList.add(info);
                }
                c2.close();
            }
        }
        c.close();
        return chargeList;
    }

    /**
     * Deletes every row whose orderid equals the argument; when no row matches, nothing is
     * removed.
     */
    public static void deleteCommit(String orderId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.query("t_commitinfo", null, "orderid=?", new String[]{orderId}, null, null, null);
        if (c != null) {
            db.delete("t_commitinfo", "orderid=?", new String[]{orderId});
        }
    }

    /**
     * Inserts one new row under the columns serial, orderid, curPayId and GluGameInfo; no lookup
     * for an existing row with the same order id is made first.
     */
    public static void saveCommit(String serial, String orderId, String cur_payid, String gluGameInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("serial", serial);
        values.put("orderid", orderId);
        values.put("curPayId", cur_payid);
        values.put("GluGameInfo", gluGameInfo);
        db.insert("t_commitinfo", null, values);
    }

}
