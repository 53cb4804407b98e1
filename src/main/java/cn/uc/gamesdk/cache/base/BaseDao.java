/*
 * Opens one table through SQLiteOpenHelper and resets it whenever the version stored in the file
 * differs from dbVersion, whether that version is higher or lower. Subclasses pass in the SQL text
 * and call openWritableDatabase or openReadableDatabase. The helper opens the file on the first of
 * those calls, and that is when onCreate, onUpgrade or onDowngrade runs.
 */
package cn.uc.gamesdk.cache.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * One table in its own database file. A shared table (shared true) lives in dbPath on the external
 * storage, where the SDK's games all find it; the others live in the app's own databases folder. So
 * two tables of one name and file but of two versions never open the same file. A new file runs
 * createTableSql; a new version runs dropTableSql, then createTableSql.
 */
public abstract class BaseDao extends SQLiteOpenHelper {
	protected final String logTag;
	protected final String tableName;
	protected final Context errorCategory;
	protected final Context errorSource;
	private final String createTableSql;
	private final String dropTableSql;

	protected BaseDao(String logTag, String dbPath, String dbName, int dbVersion, String tableName,
			String createTableSql, Context context, boolean shared, String dropTableSql) {
		// sharedFile runs while the super call's arguments are built, so the shared folder exists
		// before the helper first opens the file.
		super(context, shared ? sharedFile(dbPath, dbName) : dbName, null, dbVersion);
		this.logTag = logTag;
		this.tableName = tableName;
		this.errorCategory = context;
		this.errorSource = context;
		this.createTableSql = createTableSql;
		this.dropTableSql = dropTableSql;
	}

	private static String sharedFile(String dbPath, String dbName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dbPath);
		// Creates dbPath and any missing parent folders; when they already exist this changes
		// nothing.
		dir.mkdirs();
		return new File(dir, dbName).getPath();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change loses every saved row, because the table is dropped and created empty
		// rather than migrated.
		db.execSQL(dropTableSql);
		db.execSQL(createTableSql);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A lower version resets the table the same way, in place of the helper's default
		// downgrade, which throws.
		onUpgrade(db, oldVersion, newVersion);
	}

	protected SQLiteDatabase openWritableDatabase() {
		return getWritableDatabase();
	}

	protected SQLiteDatabase openReadableDatabase() {
		return getReadableDatabase();
	}
}
