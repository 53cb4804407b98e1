/*
 * Stores locally saved accounts for one game in the table described by GameUserDbConstants,
 * mapping rows to and from SdkSettings. The gameId given to the constructor is written into each
 * new row and limits queryAccounts and named updates in updateRecords to that game, while
 * deleteById, setAutoLogin and markPasswordUpdated match by _id or username alone. Each method
 * opens the database, runs one statement and closes it in finally, logging failures and returning
 * 0, false or the rows gathered so far instead of throwing. Passwords are kept as Base64 text of
 * bytes from CipherUtil.encryptToBytes.
 */
package cn.uc.gamesdk.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import cn.uc.gamesdk.cache.base.AccountStorage;
import cn.uc.gamesdk.cache.base.BaseDao;
import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.util.Base64Util;
import cn.uc.gamesdk.util.CipherUtil;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.model.SdkSettings;

import java.util.ArrayList;

/**
 * 本地账号数据库操作
 */

public final class GameAccountTable extends BaseDao implements AccountStorage {
	/**
	 * Fixed at construction; appended as a literal number to where clauses and stored in the
	 * gameid column of new rows.
	 */
	private int gameId;
	public GameAccountTable(Context context,int gameId) {
		super(GameUserDbConstants.logTag, GameUserDbConstants.dbPath,
				GameUserDbConstants.dbName, GameUserDbConstants.dbVersion,
				GameUserDbConstants.tableName,
				GameUserDbConstants.createTableSql, context, true,
				GameUserDbConstants.dropTableSql);
		this.gameId = gameId;
	}
    /**  <br>
     * 更新表数据<br>
     * 方法说明: 更新表数据<br>
     */
    private int updateRecords(String username,ContentValues values) {
        ContentValues c;
        if(values!=null){
        	c=new ContentValues(values);
        }else{
        	c=new ContentValues();
        }
        
        SQLiteDatabase db = null;
        int count = 0;
        try {
            db = this.getWritableDatabase();
            // With a username, both the name and this gameId must match; an empty username updates
            // all rows of every game with no gameid filter. A null username throws inside the try
            // and yields 0.
            if(username.length()>0){
            	count = db.update(tableName,
                        c, "username=?"+" AND "+"gameid="+this.gameId, new String[]{username});
            }else{
            	count = db.update(tableName,
                        c, null, null);
            }
            
            Logger.debug(logTag, "update records @" +username + ",records count:" + count);
        } catch (Exception e) {
            Logger.error(logTag, "更新操作异常", this.errorCategory, ErrorTypes.errorType, ErrorTypes.dbOperationError);
            e.printStackTrace();
        } finally {
        	
            if(null != db && db.isOpen())
            db.close();
        }
        return count;
    }
    /**  <br>
     * 批量获取账号信息
     */
    private ArrayList queryAccounts(String[] columns,String orderBy) {
        ArrayList accounts = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            // Restricts results to rows whose gameid equals this table's gameId.
            cursor = builder.query(db, columns , "gameid="+this.gameId, null, null,
                            null, orderBy);
            while (cursor.moveToNext()) {
                SdkSettings account = new SdkSettings();
                int autoLogin=cursor.getInt(cursor
                        .getColumnIndex("autologin"));
                account.setTimeoutSeconds(autoLogin);

                long lastLogin=cursor.getInt(cursor
                        .getColumnIndex("lastlogin"));
                account.setStatusCode((int)lastLogin);

                // 密码以加密后再 Base64 编码的形式存储
                String temppassword=cursor.getString(cursor
                        .getColumnIndex("password"));
                // An empty stored password maps to an empty AppVersion without decoding; a
                // non-empty one is Base64-decoded and then passed to
                // CipherUtil.decryptWithSecondaryKeys. A null password throws here, ending the
                // loop with only the rows already added.
                if(temppassword.length()>0){
                    account.setAppVersion(CipherUtil.decryptWithSecondaryKeys(Base64Util.decode(temppassword)));
                }else{
                    account.setAppVersion("");
                }


                account.setAppId(cursor.getInt(cursor
                        .getColumnIndex(BaseColumns._ID)));



                account.setSessionKey(cursor.getString(cursor
                        .getColumnIndex("bindeducid")));


                account.setAppName(cursor.getString(cursor
                        .getColumnIndex("username")));

                // updatepwdflag, which markPasswordUpdated sets to 1, is exposed through
                // RetryCount.
                account.setRetryCount(cursor.getInt(cursor.getColumnIndex("updatepwdflag")));
                accounts.add(account);
                Logger.debug(logTag, account.getAppName() + ":" + account.getStatusCode());
            }
        } catch (Exception e) {
            Logger.error(logTag, "查询操作异常", this.errorCategory, ErrorTypes.errorType, ErrorTypes.dbOperationError);
            
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if(null != db && db.isOpen())
            db.close();
        }

        return accounts;
    }


    /**  <br>
     * 保存账号信息<br>
     * 方法说明: 保存账号信息<br>
     *
     * @return 返回是否保存成功
     */
    private boolean insertRecord(ContentValues values) {
        ContentValues c;
        boolean isSuc = false;
        if(values!=null){
        	c=new ContentValues(values);
        }else{
        	c=new ContentValues();
        }
        
        // Values without a username key are rejected before the database is opened; this exception
        // is not caught here.
        if(!c.containsKey("username"))
        	throw new IllegalArgumentException("null contents to insert exception :" + values);
        
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            long rowId = db.insert(tableName, null,
                        c);
            Logger.debug(logTag, "insert tables @" + rowId + ",new records");
            // Success means only that no exception reached the catch; the rowId from insert is
            // logged but not checked.
            isSuc = true;
        } catch (Exception e) {
            Logger.error(logTag, "插入操作异常", this.errorCategory, ErrorTypes.errorType, ErrorTypes.dbOperationError);
            e.printStackTrace();
            isSuc = false;
        } finally {
            
            if(null != db && db.isOpen())
            db.close();
        }
        return isSuc;
    }

    /**  <br>
     * 删除记录
     */
    private int deleteWhere(String where) {
        SQLiteDatabase db = null;
        int ret = 0;
        try {
            db = this.getWritableDatabase();
            // The where text is used as given with no bound arguments; deleteById passes "_id="
            // plus the id, which is not limited to this gameId.
            int count = db.delete(tableName,
                            ""+where, null);
            Logger.debug(logTag, "delete records @" + where + ",records count:" + count);
            ret = count;
        } catch (Exception e) {
            Logger.error(logTag, "删除操作异常", this.errorCategory, ErrorTypes.errorType, ErrorTypes.dbOperationError);
            e.printStackTrace();
        } finally {
           
            if(null != db && db.isOpen())
            db.close();
        }

        return ret;
    }

    /**  <br>
    * 根据用户名设置自动登录<br>
    * 方法说明: 根据用户名设置自动登录<br>
    */
    public int setAutoLogin(String userName,boolean autoLogin){
    	// true stores 1 and false stores 0 in autologin. The where clause matches the username
    	// only, so rows with that name under any gameid are updated.
    	ContentValues update_autologin=new ContentValues();
        if(autoLogin){
        	update_autologin.put("autologin", 1);
        }else{
        	update_autologin.put("autologin", 0);
        }
        SQLiteDatabase db = null;
        int count = 0;
        try {
            db = this.getWritableDatabase();

            count = db.update(tableName,
                        update_autologin, "username=?", new String[]{userName});
            Logger.debug(logTag, "update records @" +userName + ",records count:" + count);
        } catch (Exception e) {
        	// On failure the count is still 0 and is returned at once; the finally block closes
        	// the database before the method exits.
        	return count;
        } finally {
            if(null != db && db.isOpen())
            db.close();
        }
        return count;
    }
	@Override
	public ArrayList getAllAccounts() {
		// Newest login first, since saveAccount and updateAccount write the current time in
		// milliseconds to lastlogin.
		return this.queryAccounts(GameUserDbConstants.columns,"lastlogin DESC");
	}

	

	@Override
	public boolean deleteById(int id) {
		// True only when at least one row with this _id was removed; an unknown id or a failed
		// delete gives false.
		return deleteWhere(BaseColumns._ID + "=" + id) > 0;
	}

	@Override
	public boolean saveAccount(SdkSettings user) {
		ContentValues args = new ContentValues();
		
		args.put("username",user.getAppName());
		// The plain password held in AppVersion is encrypted to bytes and stored as Base64 text,
		// which queryAccounts decodes before decrypting.
		args.put("password",Base64Util.encode(CipherUtil.encryptToBytes(user.getAppVersion())));
		
    	// Only a TimeoutSeconds value of exactly 1 stores autologin as 1; any other value, such as
    	// 0 or 2, stores 0.
    	if(user.getTimeoutSeconds()==1){
    		args.put("autologin", 1);
    	}else{
    		args.put("autologin", 0);
    	}

    	args.put("lastlogin",System.currentTimeMillis());
    	
    	

    	args.put("bindeducid",user.getSessionKey());
    	
    	// Tags the row with this game so queryAccounts and updateRecords can find it.
    	args.put("gameid",this.gameId);
		
		
		// Each call inserts a new row; hasAccount can be checked first to see whether the name is
		// already stored for this game.
		return insertRecord(args);
	}
	public boolean markPasswordUpdated(String userName) {
		ContentValues update=new ContentValues();
		// Sets updatepwdflag to 1 on every row with this username, in any game. Exceptions are
		// dropped without logging, leaving count at 0 so the result is false.
		update.put("updatepwdflag",1);

        SQLiteDatabase db = null;
        int count = 0;
        try {
            db = this.getWritableDatabase();

            count = db.update(tableName,
                    update, "username=?", new String[]{userName});
            Logger.debug(logTag, "update records @" +userName + ",records count:" + count);
        } catch (Exception e) {
        } finally {
            if(null != db && db.isOpen())
            db.close();
        }
		
		return count>0;
	}

	@Override
	public boolean updateAccount(SdkSettings user) {
		ContentValues update=new ContentValues();
		
		// Only lastlogin, password and autologin change; username, bindeducid, gameid and
		// updatepwdflag keep their stored values.
		update.put("lastlogin",System.currentTimeMillis());
		update.put("password",Base64Util.encode(CipherUtil.encryptToBytes(user.getAppVersion())));
		
		if(user.getTimeoutSeconds()==1){
    		update.put("autologin", 1);
    	}else{
    		update.put("autologin", 0);
    	}
    	
		// Rows are matched by AppName plus this gameId; true when at least one row changed.
		return this.updateRecords(user.getAppName(),update)>0;
	}
    public boolean hasAccount(String userName){
    	// Loads and decrypts every account of this game, then compares each AppName with equals,
    	// so the match is case-sensitive and each call costs one full query.
    	ArrayList list=this.getAllAccounts();
    	for(int i=0;i<list.size();i++){
    		if(((SdkSettings)list.get(i)).getAppName().equals(userName)){
    			return true;
    		}
    	}
    	return false;
    }
}
