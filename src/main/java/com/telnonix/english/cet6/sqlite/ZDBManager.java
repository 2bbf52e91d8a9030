/*
 * Installs both files in that order; each is copied only if absent from DB_PATH.
 */
package com.telnonix.english.cet6.sqlite;

import android.content.Context;

/**
 * Installs data475 and tap475: the user records read by ZDBHelper (data475) and ZDBRHelper (tap475).
 */
public class ZDBManager extends DBManager {
	public ZDBManager(Context context) {
		super(context, "data475", "tap475");
	}
}
