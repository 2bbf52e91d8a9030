/*
 * Passes click475 to DBManager exactly as ZDBCet4Manager does, and adds nothing else of its own.
 */
package com.telnonix.english.cet6.sqlite.cet4;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs click475: the user records read by ZDBRCet4Helper.
 */
public class ZDBRCet4Manager extends DBManager {
	public ZDBRCet4Manager(Context context) {
		super(context, "click475");
	}
}
