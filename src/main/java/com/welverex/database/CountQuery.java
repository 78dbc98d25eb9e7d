package com.welverex.database;

import android.database.Cursor;

public final class CountQuery {

	public static int queryInt(String sql) {
		// The connection opened here is not closed and the cursor is never closed.
		Cursor cursor = InvoicingDatabase.openDatabase().rawQuery(sql, null);
		// An empty result returns 0; otherwise the first column of the first row is used.
		int number = cursor.getCount();
		if(number!=0){
			cursor.moveToFirst();
			 number=cursor.getInt(0);
		}
		return number;
	}
}
