/*
 * Copies the database file from the app's assets to DataBaseData's path and then opens it
 * read-only. createDataBase must run before openDataBase, and close uses the handle that
 * openDataBase stores.
 */
package com.pelveno.dolorapp;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the bundled drug database (assets takedabd.db) where DataBaseData reads it, and opens it.
 */
public class DataBaseHelper {

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		this.myContext = context;
	}

	/**
	 * Copies the asset over any older copy, so the file always matches the one the app ships.
	 */
	public void createDataBase() throws IOException {
		File dir = new File(DataBaseData.DB_PATH);
		// Creates any missing parent folders. It fails only when the path is not a directory and
		// cannot be created.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Unable to create " + DataBaseData.DB_PATH);
		}
		InputStream myInput = myContext.getAssets().open(DataBaseData.DB_NAME);
		OutputStream myOutput = new FileOutputStream(DataBaseData.DB_PATH + DataBaseData.DB_NAME);
		try {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at end of stream, which ends the copy.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
		} finally {
			// Runs even when a read or write throws, closing the output before the input.
			myOutput.close();
			myInput.close();
		}
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(DataBaseData.DB_PATH + DataBaseData.DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		// openDataBase must have run first, since myDataBase stays null until then.
		myDataBase.close();
	}
}
