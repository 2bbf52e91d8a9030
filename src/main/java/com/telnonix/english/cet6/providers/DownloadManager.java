/*
 * Reads and writes download rows through a ContentResolver at the provider URI of one package.
 * Request turns its fields into insert values and Query turns its ids into a selection.
 * restartDownload writes the same starting values a new request gets. Query and restartDownload
 * share idSelection for their id filters.
 */
package com.telnonix.english.cet6.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.telnonix.english.cet6.providers.downloads.DownloadProvider;

import java.io.File;

/**
 * The app's own download manager, in the shape of the platform one: enqueue a Request, follow it
 * with a Query, restart it by id. The rows live in DownloadProvider and DownloadService fetches
 * them. A query's cursor has the platform's column order, so total_size is column 5 and
 * bytes_so_far column 9 (total_size is -1 until the server has given the length). When a download
 * ends, successfully or not, ACTION_DOWNLOAD_COMPLETE is broadcast with the extras "title" and
 * "description" of its request.
 */
public class DownloadManager {
	public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";

	/**
	 * The order here fixes the cursor indices: index 5 is total_size and 9 is bytes_so_far, so
	 * inserting a column before them moves both.
	 */
	private static final String[] COLUMNS = { DownloadProvider.COLUMN_ID, DownloadProvider.COLUMN_TITLE,
			DownloadProvider.COLUMN_DESCRIPTION, DownloadProvider.COLUMN_URI, DownloadProvider.COLUMN_MEDIA_TYPE,
			DownloadProvider.COLUMN_TOTAL_SIZE, DownloadProvider.COLUMN_LOCAL_URI, DownloadProvider.COLUMN_STATUS,
			DownloadProvider.COLUMN_REASON, DownloadProvider.COLUMN_BYTES_SO_FAR,
			DownloadProvider.COLUMN_LAST_MODIFIED };

	private ContentResolver mResolver;
	private Uri mBaseUri;

	public DownloadManager(ContentResolver resolver, String packageName) {
		mResolver = resolver;
		mBaseUri = DownloadProvider.contentUri(packageName);
	}

	/**
	 * Queues the download and returns its id.
	 */
	public long enqueue(Request request) {
		Uri row = mResolver.insert(mBaseUri, request.toContentValues());
		// parseId reads the new row's id from the last path segment of the URI that insert
		// returns.
		return ContentUris.parseId(row);
	}

	public Cursor query(Query query) {
		// Rows come sorted by id ascending. A Query without ids gives a null selection, which
		// matches every row.
		return mResolver.query(mBaseUri, COLUMNS, query.selection(), null, DownloadProvider.COLUMN_ID);
	}

	/**
	 * Fetches the given downloads again from the start.
	 */
	public void restartDownload(long... ids) {
		ContentValues values = new ContentValues();
		values.put(DownloadProvider.COLUMN_STATUS, DownloadProvider.STATUS_PENDING);
		values.put(DownloadProvider.COLUMN_REASON, 0);
		values.put(DownloadProvider.COLUMN_TOTAL_SIZE, -1);
		values.put(DownloadProvider.COLUMN_BYTES_SO_FAR, 0);
		// One update covers every id. The values match the starting ones in toContentValues, while
		// title, URI and destination stay as stored.
		mResolver.update(mBaseUri, values, idSelection(ids), null);
	}

	private static String idSelection(long[] ids) {
		// The ids 3 and 8 give COLUMN_ID in (3,8); the values are longs, so only digits and minus
		// signs enter the string.
		StringBuilder where = new StringBuilder(DownloadProvider.COLUMN_ID + " in (");
		for (int i = 0; i < ids.length; i++) {
			where.append(i == 0 ? "" : ",").append(ids[i]);
		}
		return where.append(")").toString();
	}

	public static class Request {
		private Uri mUri;
		private String mTitle;
		private String mDescription;
		private File mDestination;

		public Request(Uri uri) {
			mUri = uri;
		}

		public Request setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Request setDescription(String description) {
			mDescription = description;
			return this;
		}

		/**
		 * The file goes to dirType/subPath under the external storage directory; an empty subPath
		 * keeps the last segment of the URL as the file name.
		 */
		public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File dir = new File(Environment.getExternalStorageDirectory(), dirType);
			// The directory is getExternalStorageDirectory plus dirType, whatever dirType names.
			// With subPath "" and a URL ending in /unit1.mp3, the file becomes dirType/unit1.mp3.
			String name = subPath == null || subPath.length() == 0 ? mUri.getLastPathSegment() : subPath;
			mDestination = new File(dir, name);
			return this;
		}

		ContentValues toContentValues() {
			ContentValues values = new ContentValues();
			values.put(DownloadProvider.COLUMN_URI, mUri.toString());
			values.put(DownloadProvider.COLUMN_TITLE, mTitle);
			values.put(DownloadProvider.COLUMN_DESCRIPTION, mDescription);
			// mDestination is used without a check, so setDestinationInExternalPublicDir has to
			// run before enqueue.
			values.put(DownloadProvider.COLUMN_LOCAL_URI, Uri.fromFile(mDestination).toString());
			values.put(DownloadProvider.COLUMN_STATUS, DownloadProvider.STATUS_PENDING);
			values.put(DownloadProvider.COLUMN_TOTAL_SIZE, -1);
			values.put(DownloadProvider.COLUMN_BYTES_SO_FAR, 0);
			return values;
		}
	}

	public static class Query {
		private long[] mIds;

		public Query setFilterById(long... ids) {
			// Keeps the caller's array itself, so changing that array before query changes the
			// filter.
			mIds = ids;
			return this;
		}

		String selection() {
			return mIds == null ? null : idSelection(mIds);
		}
	}
}
