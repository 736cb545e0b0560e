/*
 * Wraps SQLite access for subclasses, which supply the database name, version, log tag, per-table
 * column lists and the DDL batches. open() builds a SQLiteOpenHelper over those hooks and takes a
 * writable database. Create and upgrade batches run against that database inside one transaction
 * each. The query and change methods then all work on that shared mDb handle until close(). insert
 * and update turn a map of column values into ContentValues, while selectAll takes its column list
 * from the subclass's getFieldsMap().
 */
package com.solleno.mlb.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;
import java.util.Map;

public abstract class AbstractDatabaseHelper {
	private Context ctx;
	/**
	 * Null until open() runs; every query and change method uses it, so open must come first.
	 */
	protected SQLiteDatabase mDb = null;
	protected CreateDBHelper mDbHelper = null;

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Copies only String, byte[] and Integer values; entries that are null or of another type,
	 * such as Long, are left out of the row. Returns the new row id, or -1 when SQLite rejects the
	 * insert.
	 */
	public long insert(String tableName,Map<String, ?> m) {
		ContentValues initialValues = new ContentValues();
		for (String fieldName : m.keySet()) {
			if (m.get(fieldName) instanceof String) {
				initialValues.put(fieldName, (String) m.get(fieldName));
			} else if (m.get(fieldName) instanceof byte[]) {
				initialValues.put(fieldName, (byte[]) m.get(fieldName));
			} else if (m.get(fieldName) instanceof Integer) {
				initialValues.put(fieldName, (Integer) m.get(fieldName));
			}
		}
		return mDb.insert(tableName, null, initialValues);
	}

	/**
	 * True when at least one row matched; whereClause is used as given, with no bind arguments.
	 */
	public boolean delete(String tableName,String whereClause) {
		return mDb.delete(tableName, whereClause, null) > 0;
	}
	
	/**
	 * tableName must be a key of getFieldsMap(). The cursor's columns follow that TableRow list in
	 * order, so for schedule index 0 is sid and index 6 is week.
	 */
	public Cursor selectAll(String tableName) {
		String[] columns = new String[this.getFieldsMap().get(tableName).size()];
		int i = 0;
		for(TableRow row:this.getFieldsMap().get(tableName)){
			columns[i] = row.getFieldName();
			i++;
		}
		return mDb.query(tableName, columns, null, null, null, null, null);
	}
	
	/**
	 * Uses the same column list as selectAll(String); orderBy is an ORDER BY body without the
	 * keyword, e.g. "stime desc".
	 */
	public Cursor selectAll(String tableName,String orderBy) {
		String[] columns = new String[this.getFieldsMap().get(tableName).size()];
		int i = 0;
		for(TableRow row:this.getFieldsMap().get(tableName)){
			columns[i] = row.getFieldName();
			i++;
		}
		return mDb.query(tableName, columns, null, null, null, null, orderBy);
	}
	
	/**
	 * Runs a DISTINCT query, where null columns selects every column and a null whereClause
	 * selects every row. The cursor comes back on its first row, or already after the last when it
	 * is empty.
	 */
	public Cursor select(String tableName, String[] columns,String whereClause) throws SQLException {
		Cursor cursor = mDb.query(true, tableName, columns,
				whereClause, null, null, null, null,
				null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	/**
	 * Copies String and byte[] values only; the result is true when at least one row changed.
	 */
	public boolean update(String tableName,Map<String, ?> m, String whereClause) {
		ContentValues args = new ContentValues();
		for (String fieldName : m.keySet()) {
			if (m.get(fieldName) instanceof String) {
				args.put(fieldName, (String) m.get(fieldName));
			} else if (m.get(fieldName) instanceof byte[]) {
				args.put(fieldName, (byte[]) m.get(fieldName));
			}
		}
		return mDb.update(tableName, args, whereClause, null) > 0;
	}

	/**
	 * Walks every row of selectAll(tableName) and logs columns 1 to 4 at verbose level, so the
	 * table's field list needs at least five entries.
	 */
	public void getAllItems(String tableName) {
		Cursor cur = selectAll(tableName);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			String category = cur.getString(1);
			String area = cur.getString(2);
			String url = cur.getString(3);
			String desc = cur.getString(4);
			Log.v(getTag(), "select :" + category + area + url
					+ desc);
			cur.moveToNext();
		}
		cur.close();
	}

	/**
	 * Maps a table name to its ordered column definitions; selectAll looks tables up here.
	 */
	public abstract Map<String, List<TableRow>> getFieldsMap();
	
	protected abstract String getDatabaseName();
	
	protected abstract int getDatabaseVersion();
	
	protected abstract String getTag();
	
	/**
	 * DDL run in one transaction when the database file is first created.
	 */
	protected abstract String[] createDBTables();
	/**
	 * Run before createDBTables when the stored version is older than getDatabaseVersion(); a null
	 * result skips the drop step.
	 */
	protected abstract String[] dropDBTables();
	
	/**
	 * Binds SQLiteOpenHelper to the outer subclass's name and version, so the schema hooks decide
	 * what create and upgrade do.
	 */
	private class CreateDBHelper extends SQLiteOpenHelper {
		public CreateDBHelper(Context ctx) {
			super(ctx, AbstractDatabaseHelper.this.getDatabaseName(), null,
					AbstractDatabaseHelper.this.getDatabaseVersion());
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i(getTag(),"create tables");
			executeBatch(createDBTables(),db);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(getTag(), "Upgrading database '"+AbstractDatabaseHelper.this.getDatabaseName()+"' from version " + oldVersion + " to "+newVersion);
			// A failure in the drop or create batch is only logged here, so getWritableDatabase
			// still hands back the database.
			try {
				executeBatch(dropDBTables(),db);
				onCreate(db);
			} catch (Exception e) {
				Log.e(getTag(), e.getMessage());
			}
		}
		
		private boolean isTableExists(String tablename,SQLiteDatabase db){
			boolean result = false;
			String str = "select count(*) xcount  from sqlite_master where table='"+tablename+"'";
	        Cursor cursor = db.rawQuery(str, null);
	        int xcount = cursor.getColumnIndex("xcount");
	        if(xcount!=0){
	        	result = true;
	        }
	        return result;
		}
		
		/**
		 * All statements run in one transaction. Any failure stops the batch and rolls back the
		 * earlier statements, because setTransactionSuccessful is never reached; the error is logged
		 * and thrown on, so a failed create fails the open. A null batch is skipped.
		 */
		private void executeBatch(String[] sqls,SQLiteDatabase db) {
			if (sqls != null) {
				db.beginTransaction();
				try {
					for (int i = 0, len = sqls.length; i < len; i++) {
						db.execSQL(sqls[i]);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					Log.e(getTag(),e.getMessage(),e);
					throw new SQLException(e.getMessage());
				} finally {
					db.endTransaction();
				}
			}
		}
	}
	
	/**
	 * getWritableDatabase is where SQLiteOpenHelper runs onCreate or onUpgrade, so a failed create
	 * batch comes out of this call as an SQLException. Each call builds a new helper.
	 */
	public void open(Context ctx) {
		this.setCtx(ctx);
		mDbHelper = new CreateDBHelper(ctx);
		mDb = mDbHelper.getWritableDatabase();
	}

	/**
	 * Does nothing before open(); after it, closing the helper closes the database that mDb refers
	 * to.
	 */
	public void close() {
		if (mDbHelper != null)
			mDbHelper.close();
	}
}
