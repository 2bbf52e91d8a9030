/*
 * Unlike the other managers here, passes two names to DBManager; tap475 alone is also what
 * ZDBRCet6Manager passes.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs click475 and tap475: the user records read by ZDBCet6Helper (click475) and ZDBRCet6Helper (tap475).
 */
public class ZDBCet6Manager extends DBManager {
	public ZDBCet6Manager(Context context) {
		super(context, "click475", "tap475");
	}
}
