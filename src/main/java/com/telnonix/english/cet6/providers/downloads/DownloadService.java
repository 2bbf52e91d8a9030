/*
 * Runs at most one worker thread, which loops: take the lowest pending id, mark it running, fetch
 * it, mark it successful or failed, broadcast, and ask again. mWorker is the only state shared
 * between threads and is read and written only under the service's monitor, in onStartCommand and
 * finished. Every row access goes through the ContentResolver to DownloadProvider, so progress
 * written during a fetch is visible to readers at once. This class never writes STATUS_PENDING; a
 * row becomes pending again only through an outside update.
 */
package com.telnonix.english.cet6.providers.downloads;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.service.HostMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the pending downloads of DownloadProvider over HTTP, one after another on a worker
 * thread, writing each to the file its request named and keeping total_size and bytes_so_far up to
 * date as it goes. When one ends it broadcasts DownloadManager.ACTION_DOWNLOAD_COMPLETE with the
 * request's title and description; a failed download leaves no file behind. The service stops
 * itself when nothing is pending.
 */
public class DownloadService extends Service {
	/**
	 * Progress is written at most once per 64 KiB: with full 8192-byte reads that is every 8
	 * reads, so a 200000-byte file gets bytes_so_far 65536, 131072, 196608 and finally 200000.
	 */
	private static final int PROGRESS_STEP = 64 * 1024;

	private Uri mUri;
	private Thread mWorker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mUri = DownloadProvider.contentUri(getPackageName());
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a worker exists does nothing, since that worker asks for the next pending
		// row after each download and will reach a new one.
		if (mWorker == null) {
			mWorker = new Thread() {
				@Override
				public void run() {
					long id;
					while ((id = nextPending()) >= 0) {
						download(id);
					}
					finished();
				}
			};
			mWorker.start();
		}
		// Once the process is killed the system does not restart the service; the next insert or
		// return to pending starts it.
		return START_NOT_STICKY;
	}

	private synchronized void finished() {
		mWorker = null;
		// A download queued while the last one was ending gets a worker of its own.
		if (nextPending() >= 0) {
			onStartCommand(null, 0, 0);
		} else {
			stopSelf();
		}
	}

	private long nextPending() {
		Cursor c = getContentResolver().query(mUri, new String[] { DownloadProvider.COLUMN_ID },
				DownloadProvider.COLUMN_STATUS + "=?", new String[] { "" + DownloadProvider.STATUS_PENDING },
				DownloadProvider.COLUMN_ID);
		try {
			// Lowest _id first; -1 means nothing is pending, which is why the loop tests >= 0.
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	private void download(long id) {
		String url;
		String title;
		String description;
		File file;
		Cursor c = getContentResolver().query(mUri, new String[] { DownloadProvider.COLUMN_URI,
				DownloadProvider.COLUMN_TITLE, DownloadProvider.COLUMN_DESCRIPTION, DownloadProvider.COLUMN_LOCAL_URI },
				DownloadProvider.COLUMN_ID + "=" + id, null, null);
		try {
			c.moveToFirst();
			url = c.getString(0);
			title = c.getString(1);
			description = c.getString(2);
			file = new File(Uri.parse(c.getString(3)).getPath());
		} finally {
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put(DownloadProvider.COLUMN_STATUS, DownloadProvider.STATUS_RUNNING);
		// Running rows are not pending, so the loop will not pick this one again.
		update(id, values);

		int status = DownloadProvider.STATUS_SUCCESSFUL;
		try {
			// The row keeps the unmapped URL; only the request goes through HostMapper and the
			// cet6.backend setting.
			fetch(id, HostMapper.map(url), file);
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			status = DownloadProvider.STATUS_FAILED;
		}
		values = new ContentValues();
		values.put(DownloadProvider.COLUMN_STATUS, status);
		update(id, values);

		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Only receivers in this app's package get the broadcast, sent whether the download
		// succeeded or failed.
		done.setPackage(getPackageName());
		done.putExtra("title", title);
		done.putExtra("description", description);
		sendBroadcast(done);
	}

	private void fetch(long id, String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			long total = connection.getContentLength();
			ContentValues values = new ContentValues();
			// getContentLength returns -1 when the length is unknown or exceeds an int, and 0 is
			// treated the same, so all of these store -1.
			values.put(DownloadProvider.COLUMN_TOTAL_SIZE, total > 0 ? total : -1);
			values.put(DownloadProvider.COLUMN_MEDIA_TYPE, connection.getContentType());
			update(id, values);

			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			long done = 0;
			long reported = 0;
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					if (done - reported >= PROGRESS_STEP) {
						reported = done;
						values = new ContentValues();
						values.put(DownloadProvider.COLUMN_BYTES_SO_FAR, done);
						update(id, values);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A known length must be met exactly; with an unknown length any amount counts as
			// success. The thrown exception makes download delete the file.
			if (total > 0 && done != total) {
				throw new IOException("connection closed after " + done + " of " + total + " bytes");
			}
			values = new ContentValues();
			// Records the real size, the only one an unknown-length download ever gets, and the
			// last bytes the 64 KiB steps had not yet reported.
			values.put(DownloadProvider.COLUMN_TOTAL_SIZE, done);
			values.put(DownloadProvider.COLUMN_BYTES_SO_FAR, done);
			update(id, values);
		} finally {
			connection.disconnect();
		}
	}

	private void update(long id, ContentValues values) {
		getContentResolver().update(mUri, values, DownloadProvider.COLUMN_ID + "=" + id, null);
	}
}
