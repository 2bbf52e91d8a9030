/*
 * Passes the one name pread475 to DBManager, matching the file name PLDBHelper opens.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs pread475: the practice units read by PLDBHelper.
 */
public class PLDBManager extends DBManager {
	public PLDBManager(Context context) {
		super(context, "pread475");
	}
}
