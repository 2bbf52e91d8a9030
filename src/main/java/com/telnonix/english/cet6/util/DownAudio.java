/*
 * The check runs on the caller's thread and the fetch on a new thread per call; the caller hears
 * no result, since failures are only printed.
 */
package com.telnonix.english.cet6.util;

import android.content.Context;

import com.telnonix.english.cet6.service.HostMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a word's pronunciation for offline use: the file at url is fetched on a background thread
 * to Constant.APP_DATA_PATH + "audio/word/" + fileName, where the word card looks for it. A file
 * already there is kept, and an empty url or a failed fetch leaves nothing behind.
 */
public class DownAudio {
	private Context mContext;
	private String mUrl;
	private String mFileName;

	public DownAudio(Context context, String url, String fileName) {
		mContext = context;
		mUrl = url;
		mFileName = fileName;
	}

	public void startDownLoadAudio() {
		final File file = new File(Constant.APP_DATA_PATH + "audio/word/" + mFileName);
		// Checking before the thread starts means a file already saved costs no thread and no
		// network access.
		if (mUrl == null || mUrl.length() == 0 || file.exists()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					fetch(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// Written under a temporary name first, so a broken fetch is never taken for the audio.
	private void fetch(File file) throws IOException {
		File part = new File(file.getPath() + ".part");
		file.getParentFile().mkdirs();
		// The URL goes through HostMapper.map before connecting, as Player does for http sources.
		HttpURLConnection connection = (HttpURLConnection) new URL(HostMapper.map(mUrl)).openConnection();
		// At most 10 s to connect and 20 s between reads; a timeout throws and leaves no file.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + mUrl);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!part.renameTo(file)) {
				throw new IOException("cannot write " + file);
			}
		} finally {
			// After a good rename part no longer exists, so this only removes a half-written
			// download; the connection is let go in every case.
			part.delete();
			connection.disconnect();
		}
	}
}
