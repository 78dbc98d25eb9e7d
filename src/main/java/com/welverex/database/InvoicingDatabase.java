/*
 * Static access to the app's SQLite file through one shared database field. Each method first
 * closes whatever handle that field holds and then opens the file again, so nothing from one call
 * stays open into the next.
 */
package com.welverex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welverex.util.AppUtils;

public final class InvoicingDatabase
{

	private static final String dbPath = "/data/data/"
			+ AppUtils.packageName + "/databases/Invoicing.sqlite";

	public static SQLiteDatabase database;

	
	
	/**
	 * The cursor is bound to the shared handle, so read and close it before calling any method
	 * here again.
	 */
	public static Cursor queryCursor(String sql,String[] args)
	{
		 if(null != database) { if(database.isOpen()){database.close();} }

		 database= SQLiteDatabase.openOrCreateDatabase(dbPath, null);
	     Cursor cursor =database.rawQuery(sql,
	               args);
		 return cursor;
		
	}
	/**
	 * The returned handle is not kept in the shared field, so the caller must close it.
	 */
	public static SQLiteDatabase openDatabase(){
		 if(null != database) { if(database.isOpen()){database.close();} }
		 return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
	}
	public static Boolean executeSql(String sql)
	{
		 if(null != database) { if(database.isOpen()){database.close();} }
		 database= SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		 Boolean done = true;
		 try{
		     // a failed statement is reported to the caller as false
		     database.execSQL(sql);
		 }catch(Exception e){ done = false; };
		 database.close();
		 return done;

	}
	public static String queryFirstValue(String sql)
	{
		 if(null != database) { if(database.isOpen()){database.close();} }
		 database= SQLiteDatabase.openOrCreateDatabase(dbPath, null);
	     Cursor cursor =database.rawQuery(sql,
	               null);
		
		 String result="";
		 if(cursor.getCount()>0){
			 cursor.moveToFirst();
			 // Concatenation turns a SQL NULL into the text "null"; no rows leaves an empty
			 // string.
			 result=""+ cursor.getString(0);
		 }
		 cursor.close();
		 database.close();
		 return result;

	}
}
