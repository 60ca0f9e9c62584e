package com.BririVik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;

/**
 * The table of downloaded languages, kept in the server's order.
 */
public class DBTableLangList {

	private DBHelper dbHelper;

	public DBTableLangList(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Replaces the stored languages.
	 *
	 * @param languages language id to language name, in the server's order
	 */
	public void replaceLanguageList(Map<String, String> languages) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(DBHelper.TABLE_LANG_LIST, null, null);
			for (Map.Entry<String, String> language : languages.entrySet()) {
				ContentValues values = new ContentValues();
				values.put("language_id", language.getKey());
				values.put("language_name", language.getValue());
				db.insert(DBHelper.TABLE_LANG_LIST, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			dbHelper.close();
		}
	}

	/**
	 * @return the name of the language, or null when it is not stored
	 */
	public String getLanguageByLanguageId(String languageId) {
		Cursor cursor = dbHelper.getReadableDatabase().query(DBHelper.TABLE_LANG_LIST, new String[] { "language_name" },
				"language_id = ?", new String[] { languageId }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * @return the names of all stored languages
	 */
	public ArrayList<String> getLanguageList() {
		ArrayList<String> languageList = new ArrayList<String>();
		Cursor cursor = dbHelper.getReadableDatabase().query(DBHelper.TABLE_LANG_LIST, new String[] { "language_name" },
				null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				languageList.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return languageList;
	}
}
