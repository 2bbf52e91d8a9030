/*
 * Passes the one name cet6read475 to DBManager, matching the file name TLDBRCet6Helper appends to
 * DB_PATH.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs cet6read475: the CET-6 reading papers read by TLDBRCet6Helper.
 */
public class TLDBRCet6Manager extends DBManager {
	public TLDBRCet6Manager(Context context) {
		super(context, "cet6read475");
	}
}
