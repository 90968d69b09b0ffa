/*
 * Provides the app's SQLite database by copying a prebuilt file from the assets into the
 * platform's database directory, then opening it read-write by its path. The constructor sets the
 * shared directory path. copyDatabaseIfNeeded must run before openDatabase, and openDatabase keeps
 * one open handle in the helper. The schema comes entirely from the asset, so the create and
 * upgrade callbacks do nothing.
 */
package com.health.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static String databaseName = "HConnect.sqlite";
	public static int statusOne = 1;
	public static int statusTwo = 2;
	public static int statusThree = 3;

	private static String packageName = "com.example.healthapp";
	private static String databasePath = "/data/data/" + packageName
			+ "/databases/";
	private final Context context;

	private SQLiteDatabase database;

	public DatabaseHelper(Context context) {

		// context, name, factory, version
		super(context, databaseName, null, 1);

		this.context = context;
		// The static default path is replaced by the directory the platform uses for this name, so
		// the exists check, the copy and the open all point at the same file.
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
	}

	// Copies the bundled database out of the assets on first use
	public final void copyDatabaseIfNeeded() throws IOException {
			boolean dbExist = databaseExists();
			if (!dbExist) {
				// Opening through the helper creates the databases directory and an empty file,
				// which the copy then overwrites.
				this.getReadableDatabase().close();
				copyDatabase();
			}

	}

	private boolean databaseExists() {

		File databaseFile = new File(databasePath + "HConnect.sqlite");
		return databaseFile.exists();
	}

	private void copyDatabase() throws IOException {

		InputStream inputStream = context.getAssets().open(databaseName);
		String outFileName = databasePath + "HConnect.sqlite";
		OutputStream outputStream = new FileOutputStream(outFileName);

		byte[] buff = new byte[1024];
		int length = 0;
		while ((length = inputStream.read(buff)) > 0) {
			outputStream.write(buff, 0, length);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();

	}

	public final SQLiteDatabase openDatabase() {

		String myPath = databasePath + "HConnect.sqlite";
		if (database != null && database.isOpen()) {
			database.close();
		}
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
