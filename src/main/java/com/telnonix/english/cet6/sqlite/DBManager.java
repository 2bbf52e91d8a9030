/*
 * Subclasses pass only file names; openDatabase installs and opens them in that order and holds
 * the handles in mDatabases until closeDatabase. DB_PATH is static and every constructor writes
 * it, always with the parent of getDatabasePath, so all managers agree on it. Only missing files
 * are copied, so a changed asset never replaces a copy already installed.
 */
package com.telnonix.english.cet6.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Installs bundled SQLite files and opens them. Each file ships under assets/ with the name the
 * helpers open it by; openDatabase() copies it to DB_PATH the first time, so a file already there
 * (with the user's records in it) is never replaced. The helpers then open DB_PATH + "/" + name
 * themselves. The start screen opens and closes every manager once, which is when the copying
 * happens.
 */
public class DBManager {
	/**
	 * Directory the database files live in, the app's databases directory. It is set when the
	 * first manager is made; every subclass shares it.
	 */
	public static String DB_PATH;

	private Context mContext;
	private String[] mFiles;
	private ArrayList<SQLiteDatabase> mDatabases = new ArrayList<SQLiteDatabase>();

	protected DBManager(Context context, String... files) {
		mContext = context;
		mFiles = files;
		// files[0] must exist, so a subclass passing no names fails here; all names share the
		// directory taken from the first.
		DB_PATH = context.getDatabasePath(files[0]).getParent();
	}

	/**
	 * Copies each bundled file that is not yet in DB_PATH, then opens it. A file that cannot be
	 * copied is left to the helpers, which create an empty one.
	 */
	public void openDatabase() {
		new File(DB_PATH).mkdirs();
		for (String name : mFiles) {
			File file = new File(DB_PATH, name);
			if (!file.exists()) {
				try {
					install(name, file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mDatabases.add(SQLiteDatabase.openOrCreateDatabase(file, null));
		}
	}

	public void closeDatabase() {
		for (SQLiteDatabase db : mDatabases) {
			// isOpen skips handles closed elsewhere; clearing the list lets the same manager open
			// and close again without piling up handles.
			if (db.isOpen()) {
				db.close();
			}
		}
		mDatabases.clear();
	}

	// The copy goes to a temporary name first, so a half-written file is never taken as installed.
	private void install(String name, File file) throws IOException {
		// A .part left by an interrupted copy is simply rewritten on the next attempt, since
		// FileOutputStream truncates it.
		File part = new File(DB_PATH, name + ".part");
		InputStream in = mContext.getAssets().open(name);
		try {
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		// renameTo signals failure by returning false rather than throwing, so this check keeps a
		// failed install from passing as done.
		if (!part.renameTo(file)) {
			part.delete();
			throw new IOException("cannot install " + file);
		}
	}
}
