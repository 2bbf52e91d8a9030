/*
 * Passes the one name mbaread475 to DBManager, matching the file name TLDBMBAHelper opens in
 * openDatabase.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs mbaread475: the reading passages read by TLDBMBAHelper.
 */
public class TLDBMBAManager extends DBManager {
	public TLDBMBAManager(Context context) {
		super(context, "mbaread475");
	}
}
