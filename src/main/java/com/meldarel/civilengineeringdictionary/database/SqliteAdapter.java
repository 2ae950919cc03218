package com.meldarel.civilengineeringdictionary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldarel.civilengineeringdictionary.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Holds the dictionary table: col_1 word, col_2 meaning, col_3 image file name, col_4 favorite
 * flag, col_5 history flag. On create it loads assets/dictionary.txt, one entry a line with the
 * word, the meaning and the optional image name separated by tabs.
 */
public class SqliteAdapter extends SQLiteOpenHelper {
	public static final String TABLE_WORD = "word";
	private static final String DATABASE_NAME = "dictionary.db";
	/**
	 * Raising this runs onUpgrade, which rebuilds the table from the asset and loses every
	 * favorite and history flag.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DICTIONARY_FILE = "dictionary.txt";

	private Context mContext;

	public SqliteAdapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_WORD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "col_1 TEXT, col_2 TEXT, col_3 TEXT, col_4 TEXT, col_5 TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					mContext.getAssets().open(DICTIONARY_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// split drops trailing empty fields, so "word\tmeaning\t" gives 2 fields and col_3
				// becomes "". A line without a tab throws ArrayIndexOutOfBoundsException.
				String[] fields = line.split("\t");
				ContentValues values = new ContentValues();
				values.put("col_1", fields[0]);
				values.put("col_2", fields[1]);
				// The empty string, never null, lets callers test getImage().length().
				values.put("col_3", fields.length > 2 ? fields[2] : "");
				values.put("col_4", Constants.UN_FAVORITE);
				values.put("col_5", Constants.REMOVE_HISTORY);
				db.insert(TABLE_WORD, null, values);
			}
			reader.close();
		} catch (IOException e) {
			// SQLiteOpenHelper runs onCreate in a transaction, so this leaves no half-filled table
			// and the next open tries again.
			throw new RuntimeException("Cannot load " + DICTIONARY_FILE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORD);
		onCreate(db);
	}
}
