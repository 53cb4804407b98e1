/*
 * Writes and reads cmwap configuration rows in the SQLite table described by CmwapDbConstants,
 * which the constructor hands to BaseDao. Each method opens its own connection through the
 * inherited open methods, performs one insert, update or query, and closes it in a finally block,
 * so nothing stays open between calls. Database failures are logged with the dbOperationError type
 * and swallowed, leaving callers a default result.
 */
package cn.uc.gamesdk.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import cn.uc.gamesdk.cache.base.BaseDao;
import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.model.cmwap.CmwapRecord;
import cn.uc.gamesdk.util.Logger;

import java.util.ArrayList;

/**
 * entity dao class for CmwapInfoEntity
 * 
 */
public final class CmwapInfoDao extends BaseDao {

    /**
     * The methods below rely on the inherited tableName, logTag and errorSource fields.
     */
    public CmwapInfoDao(final Context context) {
        super(CmwapDbConstants.logTag, CmwapDbConstants.dbPath,
                CmwapDbConstants.dbName, CmwapDbConstants.dbVersion,
                CmwapDbConstants.tableName, CmwapDbConstants.createTableSql,
                context, true, CmwapDbConstants.dropTableSql);
    }

    /**
     * 插入新纪录
     * 
     * @param values 新纪录值
     */
    public final void insertRecord(final ContentValues values) {
        // Copies the caller's map so it is never modified; null becomes an empty map, which then
        // fails the mobilenum check.
        ContentValues initialValues = null;
        if (values != null) {
            initialValues = new ContentValues(values);
        } else {
            initialValues = new ContentValues();
        }

        // 必须要存储的字段
        if (!initialValues.containsKey("mobilenum")) {
            // This is the only exception that escapes this method. It is raised before any
            // database is opened, so a row without mobilenum is never written.
            throw new IllegalArgumentException(
                    "null contents to insert exception :" + values);
        }

        SQLiteDatabase db = null;

        try {
            // 打开数据库连接
            db = openWritableDatabase();
            // SQLite returns the new row id, or -1 on failure; the value is only logged.
            long rs = db.insert(tableName, null, initialValues);
            Logger.debug(logTag, "insert tables @" + rs + ",new records");

        } catch (Exception e) {
            Logger.error(logTag, "插入数据库操作异常", errorSource,
                    ErrorTypes.errorType, ErrorTypes.dbOperationError);
            e.printStackTrace();
        } finally {
            // Closes only a connection that was opened, so a failure in openWritableDatabase
            // causes no second error.
            if (db != null && db.isOpen()) {
                // 关闭数据连接
                db.close();
            }
        }
    }

    /**
     * 更新多行记录
     * 
     * @param where sql的where语句中的字段名，不需要输入“where”
     * @param value 字段需要匹配的值
     * @param values 要更新的字段数据
     * @return 更新的记录个数
     */
    public final int updateRecords(final String where,
            final String value, final ContentValues values) {

        ContentValues initialValues = null;
        if (values != null) {
            initialValues = new ContentValues(values);
        } else {
            initialValues = new ContentValues();
        }
        SQLiteDatabase db = null;

        int records = 0;
        try {
            db = openWritableDatabase();
            // The clause is built as where + "=" + value with no bound arguments, so where "_id"
            // and value "3" give "_id=3", and a text value must carry its own quotes. An empty
            // value skips the update and returns 0. A null value throws inside the try, is logged,
            // and also returns 0.
            if (value.length() > 0) {
                records = db.update(tableName, initialValues, where
                        + "=" + value, null);
            }

            Logger.debug(logTag, "update records @" + value + ",records count:"
                    + records);
        } catch (Exception e) {
            Logger.error(logTag, "更新操作异常", errorSource,
                    ErrorTypes.errorType, ErrorTypes.dbOperationError);
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return records;
    }

    /**
     * 查询记录
     * 
     * @param orderBy sql的order by语句,不需要输入“order by”
     * @param prjections 查询的数据列表
     * @return 查询结果集合
     */
    public final ArrayList queryRecords(final String[] prjections,
            final String orderBy) {

        SQLiteDatabase db = null;
        Cursor cur = null;
        // The list is created up front so a list is always returned, holding whatever rows were
        // read before any failure.
        ArrayList recordList = new ArrayList();
        CmwapRecord tmpRecord = null;
        try {
            db = openReadableDatabase();

            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(tableName);
            // There is no selection, so every row is returned, ordered by orderBy when it is
            // non-null. The projection must include each column read below, or be null to select
            // all columns.
            cur = qb.query(db, prjections, null, null, null, null, orderBy);
            while (cur.moveToNext()) {
                tmpRecord = new CmwapRecord();

                tmpRecord.setKvalue(cur.getString(cur
                        .getColumnIndex("kvalue")));
                tmpRecord.setLvalue(cur.getString(cur
                        .getColumnIndex("lvalue")));
                tmpRecord.setUvalue(cur.getString(cur
                        .getColumnIndex("uvalue")));

                tmpRecord.setMobileNum(cur
                        .getString(cur
                                .getColumnIndex("mobilenum")));// 手机号码
                tmpRecord.setDelayLogin(cur.getInt(cur
                        .getColumnIndex("delaylogin")));
                // The delay-down value is read from its own delaydown column.
                tmpRecord.setDelayDown(cur.getInt(cur
                        .getColumnIndex("delaydown")));

                tmpRecord.setImsi(cur
                        .getString(cur.getColumnIndex("imsi")));
                tmpRecord.setReferUrl(cur.getString(cur
                        .getColumnIndex("referurl")));
                tmpRecord.setDownUrl(cur.getString(cur
                        .getColumnIndex("downurl")));// 下载地址

                tmpRecord.setLastUpdate(cur.getLong(cur
                        .getColumnIndex("lastupdate")));// 信息最后更新时间

                recordList.add(tmpRecord);
            }
        } catch (Exception e) {
            Logger.error(logTag, "查询操作异常", errorSource,
                    ErrorTypes.errorType, ErrorTypes.dbOperationError);
            e.printStackTrace();
        } finally {
            // The cursor is closed before the database it came from.
            if (cur != null) {
                cur.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return recordList;
    }
}
