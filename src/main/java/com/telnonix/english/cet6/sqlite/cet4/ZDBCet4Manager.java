/*
 * Passes the one name click475 to DBManager; ZDBRCet4Manager and ZDBCet6Manager pass click475 as
 * well.
 */
package com.telnonix.english.cet6.sqlite.cet4;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs click475: the user records read by ZDBCet4Helper and ZDBRCet4Helper.
 */
public class ZDBCet4Manager extends DBManager {
	public ZDBCet4Manager(Context context) {
		super(context, "click475");
	}
}
