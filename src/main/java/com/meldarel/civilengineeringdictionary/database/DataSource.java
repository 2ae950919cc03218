/*
 * Reads and updates the word table through one shared SQLite helper. It covers prefix and
 * substring searches, exact lookups, a row count, a full load, the history and favorite lists, and
 * writes to the favorite and history columns. Each method opens the database, queries, reads its
 * cursor and then closes the helper, so no call depends on an earlier open. The helper, the
 * database and the instance are static and shared by every object. As read into WordModel, col_1
 * to col_5 hold the key, meaning, image, favorite mark and history mark.
 */
package com.meldarel.civilengineeringdictionary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldarel.civilengineeringdictionary.model.WordModel;
import com.meldarel.civilengineeringdictionary.utils.Constants;

import java.util.ArrayList;

public class DataSource {

	/**
	 * Set by the first construction that creates the helper. Later constructions leave both this
	 * and the helper unchanged.
	 */
	private static DataSource me;
	private Context mContext;
	private static SQLiteDatabase mDatabase;
	private static SQLiteOpenHelper mOpenHelper;
	public DataSource(Context context) {
		// Only the first construction sets the helper and context. A later `new DataSource` keeps
		// a null mContext but still works, because every method uses the static helper.
		if (mOpenHelper == null) {
			this.mContext = context;
			mOpenHelper = new SqliteAdapter(this.mContext);
			me = this;
		}
	}

	public static DataSource getInstanceOfDataSource(Context context) {
		if (me == null) {
			me = new DataSource(context);
		}
		return me;
	}

	/**
	 * Each query method calls this first. The helper hands back a writable database.
	 */
	public void open() throws SQLException {
		mDatabase = mOpenHelper.getWritableDatabase();
	}

	/**
	 * Closing the helper closes the database, so open must run again before mDatabase is used.
	 */
	public void close() {
		 mOpenHelper.close();
	}

	public ArrayList<String>  searchWordByKey(String key) {
		ArrayList<String> listWord = new ArrayList<String>();
		open();
		// The limit is appended to the where clause, which caps results at 30. The argument
		// becomes key + "%", so "beam" matches "beam" and "beams" but not "I-beam", and SQLite's
		// LIKE ignores ASCII case.
		Cursor cusor = mDatabase.query(SqliteAdapter.TABLE_WORD, null, "col_1" + " like"
				+ " ?  limit 30", new String[] { key + "%" }, null, null, null);
		if (cusor != null) {
			// On an empty cursor, moveToFirst leaves it after the last row, so the loop runs zero
			// times and an empty list is returned.
			cusor.moveToFirst();
			int keyName = cusor
					.getColumnIndex("col_1");
			while (!cusor.isAfterLast()) {
				WordModel word = new WordModel();
				word.setKey(cusor.getString(keyName));
				listWord.add(word.getKey());
				cusor.moveToNext();
			}
			cusor.close();
		}
		close();
		return listWord;
	}
	
	/**
	 * Writes fav into col_4 for rows whose col_1 exactly equals key. It returns how many rows
	 * changed, which is 0 when the key is absent.
	 */
	public int updateFavorite(String key,String fav) {
		open();
		ContentValues newValues = new ContentValues();
		newValues.put("col_4", fav);
		int count = mDatabase.update(SqliteAdapter.TABLE_WORD, newValues, "col_1" + " = ?",
				 new String[] { key });
		close();
		return count;
	}
	/**
	 * Writes history into col_5 for rows whose col_1 exactly equals key, and returns the number of
	 * rows changed.
	 */
	public int updateHistory(String key,String history) {
		open();
		ContentValues newValues = new ContentValues();
		newValues.put("col_5", history);
		int count = mDatabase.update(SqliteAdapter.TABLE_WORD, newValues, "col_1" + " = ?",
				 new String[] { key });
		close();
		return count;
	}
	public ArrayList<String>  searchWordByMeaning(String meaning) {
		ArrayList<String> listWord = new ArrayList<String>();
		open();
		// Wrapping the text as %meaning% lets it match anywhere in col_2. The strings returned are
		// the meanings themselves, not keys, even though they pass through setKey.
		Cursor cusor = mDatabase.query(SqliteAdapter.TABLE_WORD, null, "col_2" + " like"
				+ " ?  limit 30", new String[] { "%"+meaning + "%" }, null, null, null);
		if (cusor != null) {
			cusor.moveToFirst();
			int meaningWord = cusor
					.getColumnIndex("col_2");
			while (!cusor.isAfterLast()) {
				WordModel word = new WordModel();
				word.setKey(cusor.getString(meaningWord));
				listWord.add(word.getKey());
				cusor.moveToNext();
			}
			cusor.close();
		}
		close();
		return listWord;
	}
	
	/**
	 * Exact match on col_1. If several rows share the key, the loop keeps the last one, and if
	 * none match, it returns null.
	 */
	public WordModel searchWord(String key) {
		open();
		WordModel result = null;
		Cursor cusor = mDatabase
				.query(SqliteAdapter.TABLE_WORD,
						null,
						"col_1"
								+ " = " + "?  ",
						new String[] { key }, null, null, null);
		if (cusor != null) {
			cusor.moveToFirst();
			int keyName = cusor
					.getColumnIndex("col_1");
			int values = cusor
					.getColumnIndex("col_2");
			int image = cusor
					.getColumnIndex("col_3");
			int fav = cusor
					.getColumnIndex("col_4");
			int history = cusor
					.getColumnIndex("col_5");
			while (!cusor.isAfterLast()) {
				result = new WordModel();
				result.setKey(cusor.getString(keyName));
				result.setValues(cusor.getString(values));
				result.setImage(cusor.getString(image));
				result.setFavorite(cusor.getString(fav));
				result.setHistory(cusor.getString(history));
				cusor.moveToNext();
			}
			cusor.close();
		}
		close();
		return result;
	}
	
	/**
	 * Same as searchWord, but it matches col_2 exactly against the given text.
	 */
	public WordModel searchMeaning(String values) {
		open();
		WordModel result = null;
		Cursor cusor = mDatabase
				.query(SqliteAdapter.TABLE_WORD,
						null,
						"col_2"
						+ " = " + "?  ",
						new String[] { values }, null, null, null);
		if (cusor != null) {
			cusor.moveToFirst();
			int keyName = cusor
			.getColumnIndex("col_1");
			int valuesName = cusor
			.getColumnIndex("col_2");
			int image = cusor
			.getColumnIndex("col_3");
			int fav = cusor
			.getColumnIndex("col_4");
			int history = cusor
			.getColumnIndex("col_5");
			while (!cusor.isAfterLast()) {
				result = new WordModel();
				result.setKey(cusor.getString(keyName));
				result.setValues(cusor.getString(valuesName));
				result.setImage(cusor.getString(image));
				result.setFavorite(cusor.getString(fav));
				result.setHistory(cusor.getString(history));
				cusor.moveToNext();
			}
			cusor.close();
		}
		close();
		return result;
	}
	/**
	 * Returns the table's row count, or 0 if the query gives no cursor.
	 */
	public int numberOfRows(){
		open();
		int count = 0;
	    String countQuery = "SELECT * FROM " + SqliteAdapter.TABLE_WORD;
	    // Counts by loading every row.
	    Cursor cursor = mDatabase.rawQuery(countQuery, null);
	    if (cursor != null){
	    	count = cursor.getCount();
	    	cursor.close();
	    }
	    close();
	    return count;
	}
	
	/**
	 * Loads every row with all five columns into a new model each; an empty table gives an empty
	 * list.
	 */
	public ArrayList<WordModel> searchAll() {
		ArrayList<WordModel> listWord = new ArrayList<WordModel>();
		open();
		Cursor cusor = mDatabase.query(SqliteAdapter.TABLE_WORD, null, null, null , null, null, null);
		if (cusor != null) {
			cusor.moveToFirst();
			int keyName = cusor
					.getColumnIndex("col_1");
			int meaningWord = cusor
					.getColumnIndex("col_2");
			int image = cusor
					.getColumnIndex("col_3");
			int fav = cusor
					.getColumnIndex("col_4");
			int history = cusor
					.getColumnIndex("col_5");
			while (!cusor.isAfterLast()) {
				WordModel word = new WordModel();
				word.setKey(cusor.getString(keyName));
				word.setValues(cusor.getString(meaningWord));
				word.setImage(cusor.getString(image));
				word.setFavorite(cusor.getString(fav));
				word.setHistory(cusor.getString(history));
				listWord.add(word);
				cusor.moveToNext();
			}
			cusor.close();
		}
		close();
		return listWord;
	}
	
	public ArrayList<WordModel> getAllHistory() {
		ArrayList<WordModel> listWord = new ArrayList<WordModel>();
		open();
		// Selects only rows whose col_5 equals Constants.ADD_HISTORY. Only the key is read, and
		// each model starts unchecked for the list's checkboxes.
		Cursor cusor = mDatabase.query(SqliteAdapter.TABLE_WORD, null,
				"col_5" + " = " + "?  ",
				new String[] { Constants.ADD_HISTORY }, null, null, null);
		if (cusor != null) {
			cusor.moveToFirst();
			int keyName = cusor.getColumnIndex("col_1");

			while (!cusor.isAfterLast()) {
				WordModel word = new WordModel();
				word.setKey(cusor.getString(keyName));
				word.setCheck(false);
				listWord.add(word);

				cusor.moveToNext();
			}
			cusor.close();
		}
		close();
		return listWord;
	}
	public ArrayList<WordModel> getAllFavorite() {
		ArrayList<WordModel> listWord = new ArrayList<WordModel>();
		open();
		// Selects only rows whose col_4 equals Constants.FAVORITE. As with history, only the key
		// is filled and each model starts unchecked.
		Cursor cusor = mDatabase.query(SqliteAdapter.TABLE_WORD, null,
				"col_4" + " = " + "?  ",
				new String[] { Constants.FAVORITE }, null, null, null);
		if (cusor != null) {
			cusor.moveToFirst();
			int keyName = cusor.getColumnIndex("col_1");

			while (!cusor.isAfterLast()) {
				WordModel word = new WordModel();
				word.setKey(cusor.getString(keyName));
				word.setCheck(false);
				listWord.add(word);

				cusor.moveToNext();
			}
			cusor.close();
		}
		close();
		return listWord;
	}
}
