/*
 * Passes the one name eread475 to DBManager, matching the file name ELDBHelper opens.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs eread475: the practice units read by ELDBHelper.
 */
public class ELDBManager extends DBManager {
	public ELDBManager(Context context) {
		super(context, "eread475");
	}
}
