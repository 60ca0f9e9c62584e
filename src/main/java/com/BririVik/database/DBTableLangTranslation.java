package com.BririVik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * The table of downloaded labels: for each language, the label that stands for an English word.
 */
public class DBTableLangTranslation {

	private DBHelper dbHelper;

	public DBTableLangTranslation(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Replaces the stored labels of one language.
	 *
	 * @param labels word to label
	 */
	public void replaceLabels(String languageId, Map<String, String> labels) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(DBHelper.TABLE_LANG_TRANSLATION, "language_id = ?", new String[] { languageId });
			for (Map.Entry<String, String> label : labels.entrySet()) {
				ContentValues values = new ContentValues();
				values.put("language_id", languageId);
				values.put("word", label.getKey());
				values.put("label", label.getValue());
				db.insert(DBHelper.TABLE_LANG_TRANSLATION, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			dbHelper.close();
		}
	}

	/**
	 * @return the label stored for the word in that language, else the word itself
	 */
	public String getTranslateWord(String languageId, String word) {
		Cursor cursor = dbHelper.getReadableDatabase().query(DBHelper.TABLE_LANG_TRANSLATION, new String[] { "label" },
				"language_id = ? AND word = ?", new String[] { languageId, word }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : word;
		} finally {
			cursor.close();
		}
	}
}
