/*
 * Returns the first column of the first row of a query as an int, or 0 when the query yields no
 * rows.
 */
package com.welverex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CountQuery {

	public static int queryInt(String sql) {
		SQLiteDatabase db = InvoicingDatabase.openDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		int number = cursor.getCount();
		if(number!=0){
			cursor.moveToFirst();
			 number=cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return number;
	}
}
