/*
 * Maps local supplier, product type, user and warehouse rows between their names and their
 * serverId column. The get methods read a name by serverId. The find methods read a serverId by
 * name; when that comes back null (or, for warehouses, empty), they copy each row's local id into
 * its missing serverId and query once more. Every query goes through queryFirstString, which opens
 * and closes its own handle.
 */
package com.welverex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class ServerIdLookup
{
	
	public static String getSupplierName(String mobileServerId)
	{
		 String sqlString ="SELECT name from supplier where serverId=?"; 
		 return queryFirstString(sqlString, new String[]{String.valueOf(mobileServerId)});
	}
	public static String findSupplierServerId(String supplierName,String belong)
	{
		 String sqlString ="SELECT serverId from supplier where belong=? and name=?"; 
		 String[] args = new String[]{String.valueOf(belong), String.valueOf(supplierName)};
		 String result=queryFirstString(sqlString, args);
		 // queryFirstString gives an empty string when no supplier matches, and that passes this
		 // check. Only a matching row with a null serverId reaches the backfill below.
		 if(result !=null){
			  return result;
		 }
		 SQLiteDatabase db=InvoicingDatabase.openDatabase();
		 // The update fills every supplier lacking a serverId, not just this one, and the retry
		 // then reads the matched row's new value.
		 db.execSQL("update supplier set serverid=id where serverid is null");
		 db.close();
		 return queryFirstString(sqlString, args);
		
	}
	public static String getProductTypeName(String mobileServerId)
	{
		String sqlString ="SELECT typename from productType where serverId=?"; 
		return queryFirstString(sqlString, new String[]{String.valueOf(mobileServerId)});
	}
	public static String findProductTypeServerId(String name,String belong)
	{
		String sqlString ="SELECT serverId from productType where typename=? and belong=?"; 
		String[] args = new String[]{String.valueOf(name), String.valueOf(belong)};
		String result=queryFirstString(sqlString, args);
		if(result !=null){
			  return result;
		 }
		 SQLiteDatabase db=InvoicingDatabase.openDatabase();
		 db.execSQL("update productType set serverid=id where serverid is null");
		 db.close();
		
		 return queryFirstString(sqlString, args);
	}
	public static String getUserName(String mobileServerId)
	{
		 String sqlString ="SELECT Username from User where serverId=?"; 
		  return queryFirstString(sqlString, new String[]{String.valueOf(mobileServerId)});
	}
	public static String findUserServerId(String username)
	{
		 String sqlString ="SELECT serverId from User where Username=? "; 
		 String[] args = new String[]{String.valueOf(username)};
		 String result=queryFirstString(sqlString, args);
		 if(result !=null){
			  return result;
		 }
		 SQLiteDatabase db=InvoicingDatabase.openDatabase();
		 db.execSQL("update user set serverid=id where serverid is null");
		 db.close();
		 return queryFirstString(sqlString, args);
	}
	
	public static String findWarehouseServerId(String warehouseName)
	{
		  String sqlString ="SELECT serverId from Warehouse where Warehousename=? "; 
		  String[] args = new String[]{String.valueOf(warehouseName)};
		  Log.i("sqlString","sqlString="+sqlString);
		 String result=queryFirstString(sqlString, args);
		 // Unlike the other find methods, an empty result also triggers the backfill. An unknown
		 // warehouse name therefore runs the update and returns the retry's empty string.
		 if(result !=null && result.length()>0){
			  return result;
		 }
		 SQLiteDatabase db=InvoicingDatabase.openDatabase();
		 Log.i("sqlString","sqlString "+"update warehouse set serverid=id where serverid is null or serverid=''");
		 // Rows with an empty-string serverId are filled too, matching the length check above.
		 db.execSQL("update warehouse set serverid=id where serverid is null or serverid=''");
			 db.close();
			 return queryFirstString(sqlString, args);
	}
	
	
	public static String queryFirstString(String sqlString){
		 return queryFirstString(sqlString, null);
	}

	/**
	 * Returns the first column of the first row, an empty string when no row matches, or null when
	 * that column is NULL. args may be null for SQL without placeholders.
	 */
	public static String queryFirstString(String sqlString, String[] args){
		
		 SQLiteDatabase db=InvoicingDatabase.openDatabase();
		 Cursor cursor =db.rawQuery(sqlString,
	               args);
	     String result="";
		 if(cursor.getCount()>0){
			 cursor.moveToFirst();
			 result=cursor.getString(0);
		 }
		 cursor.close();
		 db.close();
		 return result;
	}
}
