/*
 * Passes only tap475 to DBManager, the second of the two names ZDBCet6Manager passes.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs tap475: the user records read by ZDBRCet6Helper.
 */
public class ZDBRCet6Manager extends DBManager {
	public ZDBRCet6Manager(Context context) {
		super(context, "tap475");
	}
}
