/*
 * Passes the one name rread475 to DBManager, matching the file name RLDBHelper opens.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs rread475: the practice units read by RLDBHelper.
 */
public class RLDBManager extends DBManager {
	public RLDBManager(Context context) {
		super(context, "rread475");
	}
}
