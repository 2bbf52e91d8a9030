/*
 * Keeps one row per download in a private SQLite table and wakes DownloadService whenever a row
 * becomes pending. query, update and delete never look at the uri they are given, so rows are
 * chosen by the selection alone; insert uses the uri only to build the returned row uri. insert
 * and update stamp last_modified_timestamp themselves. DownloadService reads and writes the same
 * rows through the ContentResolver at contentUri(packageName), so its progress writes land here.
 */
package com.telnonix.english.cet6.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download rows behind providers.DownloadManager, one per enqueued file, kept in the app's own
 * database so that a download id saved in the preferences still names its download after a
 * restart. Inserting a row, or setting one back to pending, starts DownloadService, which fetches
 * the pending rows.
 */
public class DownloadProvider extends ContentProvider {
	public static final String TABLE = "downloads";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_MEDIA_TYPE = "media_type";
	public static final String COLUMN_TOTAL_SIZE = "total_size";
	public static final String COLUMN_LOCAL_URI = "local_uri";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_REASON = "reason";
	public static final String COLUMN_BYTES_SO_FAR = "bytes_so_far";
	public static final String COLUMN_LAST_MODIFIED = "last_modified_timestamp";

	/**
	 * Same values as the status codes of the platform's android.app.DownloadManager. The column
	 * defaults to STATUS_PENDING, so a row inserted without a status is fetched once the service
	 * starts.
	 */
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RUNNING = 2;
	public static final int STATUS_SUCCESSFUL = 8;
	public static final int STATUS_FAILED = 16;

	private SQLiteOpenHelper mHelper;

	/**
	 * The table of one app's downloads; the authority is its package name + ".downloads".
	 */
	public static Uri contentUri(String packageName) {
		return Uri.parse("content://" + packageName + ".downloads/" + TABLE);
	}

	@Override
	public boolean onCreate() {
		mHelper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// total_size starts at -1, the value the service also stores when the server sends
				// no length; reason, bytes_so_far and the timestamp start at 0.
				db.execSQL("create table " + TABLE + " (" + COLUMN_ID + " integer primary key autoincrement, "
						+ COLUMN_TITLE + " text, " + COLUMN_DESCRIPTION + " text, " + COLUMN_URI + " text, "
						+ COLUMN_MEDIA_TYPE + " text, " + COLUMN_TOTAL_SIZE + " integer default -1, "
						+ COLUMN_LOCAL_URI + " text, " + COLUMN_STATUS + " integer default " + STATUS_PENDING
						+ ", " + COLUMN_REASON + " integer default 0, " + COLUMN_BYTES_SO_FAR
						+ " integer default 0, " + COLUMN_LAST_MODIFIED + " integer default 0)");
			}

			// Only version 1 exists; with this method empty, raising the version would leave the
			// old table untouched.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Replaces any timestamp the caller supplied with the current time in milliseconds.
		values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
		// The row is already committed, so the service's query for pending rows finds it.
		startService();
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		values.put(COLUMN_LAST_MODIFIED, System.currentTimeMillis());
		int count = mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
		Integer status = values.getAsInteger(COLUMN_STATUS);
		// count > 0 keeps a selection that matched nothing from starting the service; the
		// service's own writes (running, successful, failed, sizes) never set pending, so they do
		// not restart it.
		if (count > 0 && status != null && status == STATUS_PENDING) {
			startService();
		}
		return count;
	}

	private void startService() {
		Context context = getContext();
		// If the service already runs, this only delivers another onStartCommand, which does
		// nothing while its worker thread is alive.
		context.startService(new Intent(context, DownloadService.class));
	}
}
