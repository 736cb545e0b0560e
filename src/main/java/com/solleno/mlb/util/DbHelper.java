/*
 * Concrete helper for the MLB.db file, holding a single schedule table. One TableRow list both
 * builds its CREATE TABLE and picks the columns that selectAll reads. Each static entry point
 * makes its own instance, opens it, runs one task and closes it. The tasks are counting rows,
 * batch-inserting one week's games, updating scores by team pair and date, and reading a week's
 * games day by day through ScheduleUtil.getDays. Inserts and updates are built as SQL text with
 * quotes doubled by escape, and each batch runs in one transaction.
 */
package com.solleno.mlb.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solleno.mlb.entity.Schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbHelper extends AbstractDatabaseHelper {

	private static final String DATABASE_NAME = "MLB.db";

	/**
	 * Raising this makes the next open run onUpgrade on an existing file.
	 */
	private static final int DATABASE_VERSION = 2;
	
	

	
	/** for first load,create all required tables */
	public static void createTable(Context ctx) {
		DbHelper db = new DbHelper();
		try {
			db.open(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
	
	/**
	 * Returns a single CREATE TABLE for schedule, built from the same field list that getFieldsMap
	 * exposes.
	 */
	protected String[] createDBTables() {
		return new String[]{createTable("schedule", getSchedule_Fields())};
	}


	/**
	 * With null here, the upgrade's drop step does nothing, because executeBatch skips a null
	 * batch.
	 */
	protected String[] dropDBTables() {
		return null;
	}


	protected String getDatabaseName() {
		return DATABASE_NAME;
	}
	
	
	protected int getDatabaseVersion() {
		return DATABASE_VERSION;
	}

	protected String getTag(){
		return "mlb DB helper:";
	}
	/**
	 * Joins the column clauses with commas and adds none after the last. For example, the sid row
	 * gives "sid INTEGER primary key autoincrement", with " not null" added when isNull() is
	 * false. The text ends with " );".
	 */
	private String createTable(String tablename,List<TableRow> tableRows){
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE ");
		sql.append(tablename+" (");
		int i=0;
		for(TableRow row:tableRows){
			sql.append(row.getFieldName());
			sql.append(" "+row.getType());
			if(row.isPrimaryKey()){
				sql.append(" primary key");
			}
			if(row.isAutoincrement()){
				sql.append(" autoincrement");
			}
			if(!row.isNull()){
				sql.append(" not null");
			}
			if(i<tableRows.size()-1) sql.append(",");
			i++;
		}
		sql.append(" );");
		Log.i(this.getTag(),sql.toString());
		return sql.toString();
	}

	
	/**
	 * Builds a new map on each call; schedule is its only key, so selectAll accepts only that
	 * table.
	 */
	public Map<String, List<TableRow>> getFieldsMap(){
		Map<String, List<TableRow>> m = new HashMap<String, List<TableRow>>();
		m.put("schedule", this.getSchedule_Fields());
		return m;
	}

	/**
	 * Doubles every single quote so the value can sit inside a '...' SQL literal; for example, a'b
	 * becomes a''b.
	 */
	private static String escape(String s){
	    if(s.contains("'")) {
	      return s.replace("'", "''");
	    }
	    return s;
	}
	/**
	 * Unlike the batch run at open time, an error here is only logged. endTransaction without
	 * setTransactionSuccessful rolls back every statement of the batch, and the caller gets no
	 * exception.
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
				Log.e(this.getTag(),e.getMessage(),e);
			} finally {
				db.endTransaction();
			}
		}
	}
	
	
	
	/*===================Schedule Info=================*/
	
	public static int getCount(String tableName,Context c){
		// Counts every row of tableName with a one-off helper; on error it prints the message and
		// returns 0. For schedule, the DISTINCT select merges no rows, since the full column list
		// includes the unique sid.
		DbHelper db =new DbHelper(); 
		int count = 0;
		Cursor cursor = null;
		db.open(c);
		try{
			cursor = db.select(tableName, null, null);
			count = cursor.getCount();
		}catch(Exception e){
			System.out.println(e.getMessage());
		}finally{
			db.close();
			if(cursor!=null)
				cursor.close();
		}
		return count;
	}
	
	public static int getCount(String tableName,Context c,String week){
		DbHelper db =new DbHelper(); 
		int count = 0;
		// Matches the week exactly; for example, "week 2" gives week = 'week 2'. A null week
		// becomes the text null through String.valueOf.
		String whereClause = "week = '"+escape(String.valueOf(week))+"'"; 
		Cursor cursor = null;
		db.open(c);
		try{
			cursor = db.select(tableName, null, whereClause);
			count = cursor.getCount();
		}catch(Exception e){
			System.out.println(e.getMessage());
		}finally{
			db.close();
			if(cursor!=null)
				cursor.close();
		}
		return count;
	}
	
	/**
	 * The order here fixes the cursor index order for selectAll; sid is numbered by SQLite.
	 */
	private List<TableRow> getSchedule_Fields(){
		List<TableRow> tableRows = new ArrayList<TableRow>();
		tableRows.add(new TableRow("sid","INTEGER",null,TableRow.Primary_Key,TableRow.Autoincrement));
		tableRows.add(new TableRow("stime","TEXT",null,null,null));
		tableRows.add(new TableRow("visitingTeam","INTEGER",TableRow.Maybe_null,null,null));
		tableRows.add(new TableRow("homeTeam","INTEGER",TableRow.Maybe_null,null,null));
		tableRows.add(new TableRow("visitPoints","INTEGER",TableRow.Maybe_null,null,null));
		tableRows.add(new TableRow("homePoints","INTEGER",TableRow.Maybe_null,null,null));
		tableRows.add(new TableRow("week","TEXT",TableRow.Maybe_null,null,null));
		return tableRows;
	}
	
	/**
	 * Inserts one row per game, all tagged with week, in a single transaction. sid is not listed,
	 * so SQLite assigns it. If any insert fails, the whole week is rolled back and the error is
	 * only logged.
	 */
	public static void initSchedule(Context ctx,List<Schedule> schedules,String week){
		System.out.println("init schedule"+schedules);
		DbHelper db =new DbHelper(); 
		db.open(ctx);
		try{
			List<String> sqlList = new ArrayList<String>();
			for(Schedule obj:schedules){
				// Dates, team values and week go in as quoted text, while the two scores are
				// written as bare numbers.
				String sqlStr = "insert into schedule ( stime, visitingTeam, homeTeam, visitPoints, homePoints, week) values ('"+escape(String.valueOf(obj.getDateStr()))+"','"+escape(String.valueOf(obj.getAwayTeam()))+"','"+escape(String.valueOf(obj.getHomeTeam()))+"',"+obj.getAwayPoint()+","+obj.getHomePoint()+",'"+escape(String.valueOf(week))+"')";
				sqlList.add(sqlStr);
			}
			String[] insertSqls = new String[sqlList.size()];
			for(int i=0;i<sqlList.size();i++){
				insertSqls[i] = sqlList.get(i);
			}
			db.executeBatch(insertSqls, db.mDb);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	
	public static Map getTimePeriod(int groupBy){
		Map<String,Long> timePeriod = new HashMap<String,Long>();
		
		return timePeriod;
	}
	/**
	 * Sets both scores on each row whose team pair matches and whose stime contains the game's
	 * date. All updates share one transaction and are rolled back together if any fails.
	 */
	public static void updateSchedule(Context ctx,List<Schedule> schedules){
		DbHelper db =new DbHelper(); 
		db.open(ctx);
		try{
			List<String> sqlList = new ArrayList<String>();
			String dateStr = "";
			for(int i=0;i<schedules.size();i++){
				Schedule schedule = schedules.get(i);
				dateStr =schedule.getDateStr();
				// Only the text before the first & is matched, e.g. "A&B" matches rows whose stime
				// contains "A".
				if(schedule.getDateStr().contains("&"))
					dateStr = dateStr.split("&")[0];
				// LIKE '%...%' is a substring match, so the date need not be the whole stime
				// value.
				String whereClause = " where visitingTeam = '"+escape(String.valueOf(schedule.getAwayTeam()))+"' and homeTeam = '"+escape(String.valueOf(schedule.getHomeTeam()))+"' and stime like '%"+escape(dateStr)+"%'";
				String sqlStr = "update schedule set homePoints="+schedule.getHomePoint()+", visitPoints="+schedule.getAwayPoint()+whereClause;
				sqlList.add(sqlStr);
			}
			String[] insertSqls = new String[sqlList.size()];
			for(int i=0;i<sqlList.size();i++){
				insertSqls[i] = sqlList.get(i);
			}
			db.executeBatch(insertSqls, db.mDb);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	/**
	 * True when at least one row carries exactly this week label.
	 */
	public static boolean isExistSchedule(Context ctx,String week){
		return getCount("schedule",ctx,week)>0;
	}
	/**
	 * Runs one LIKE query per day from ScheduleUtil.getDays, opening and closing the database for
	 * each day. An unknown week gives no days and so an empty list. Games come back in day order,
	 * and a day whose query fails is logged and skipped while the earlier results are kept.
	 */
	public static List<Schedule> getSchedules(Context ctx,int groupBy,String week){
		List<String> days =ScheduleUtil.getDays(week);
		List<Schedule> scheduleList = new ArrayList<Schedule>();
		DbHelper db =new DbHelper(); 
		for(int i=0;i<days.size();i++){
			String whereClause = "stime like '%"+days.get(i)+"%'"; 
			Cursor sCursor = null;
			try{
				db.open(ctx);
				// This column array fixes the indexes read below, from 0 for sid to 5 for
				// homePoints; week is not read.
				sCursor = db.select("schedule", new String[]{"sid","stime","visitingTeam","homeTeam","visitPoints","homePoints"}, whereClause);
				sCursor.moveToFirst();
				while(!sCursor.isAfterLast()){
					Schedule schedule = new Schedule();
					schedule.setSid(sCursor.getInt(0));
					schedule.setDateStr(sCursor.getString(1));
					schedule.setAwayTeam(sCursor.getString(2));
					schedule.setHomeTeam(sCursor.getString(3));
					schedule.setAwayPoint(sCursor.getInt(4));
					schedule.setHomePoint(sCursor.getInt(5));
					scheduleList.add(schedule);
					sCursor.moveToNext();
				}
			}catch(Exception e){
				Log.e(db.getTag(), e.getMessage());
			}finally{
				db.close();
				if(sCursor!=null)
					sCursor.close();
			}
		}
		return scheduleList;
	}
	
}
