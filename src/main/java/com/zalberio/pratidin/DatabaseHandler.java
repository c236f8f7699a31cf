/*
 * Keeps every list in one table, "rows", with a list column telling the lists apart, so add,
 * getData and clearall all select by list name. The number of string columns is set by the strings
 * count when onCreate first makes the table, and each value given to add fills the next of them in
 * order.
 */
package com.zalberio.pratidin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite cache of named lists. A row holds an id (column 1) and four strings (columns 2
 * to 5); getData gives one column of a list's rows in the order they were added.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Count of s-columns onCreate makes: 4 here, 7 for the menu subclass.
	 */
	private final int strings;

	public DatabaseHandler(Context context) {
		this(context, "lists.db", 4);
	}

	DatabaseHandler(Context context, String name, int strings) {
		// The version is always 1, so onUpgrade never runs and a table keeps the columns it was
		// made with.
		super(context, name, null, 1);
		this.strings = strings;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String columns = "";
		for (int i = 1; i <= strings; i++) {
			// For strings 4 this yields ", s1 TEXT, s2 TEXT, s3 TEXT, s4 TEXT".
			columns += ", s" + i + " TEXT";
		}
		db.execSQL("CREATE TABLE rows (list TEXT, id INTEGER" + columns + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	void add(int id, String list, String... values) {
		ContentValues row = new ContentValues();
		row.put("list", list);
		row.put("id", id);
		// Fewer values than columns leave the later columns null.
		for (int i = 0; i < values.length; i++) {
			row.put("s" + (i + 1), values[i]);
		}
		getWritableDatabase().insert("rows", null, row);
	}

	public void addfav(int id, String s1, String s2, String s3, String s4, String list) {
		add(id, list, s1, s2, s3, s4);
	}

	public List<String> getData(int column, String list) {
		List<String> data = new ArrayList<String>();
		// Column 1 maps to id and column n to s(n-1), so getData(2, list) reads s1; getString
		// turns an id of 1 into "1".
		Cursor cursor = getReadableDatabase().query("rows",
				new String[] { column == 1 ? "id" : "s" + (column - 1) }, "list = ?",
				new String[] { list }, null, null, "rowid");
		while (cursor.moveToNext()) {
			data.add(cursor.getString(0));
		}
		cursor.close();
		return data;
	}

	public void clearall(String list) {
		getWritableDatabase().delete("rows", "list = ?", new String[] { list });
	}
}
