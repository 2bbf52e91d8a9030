/*
 * Passes the one name cet4read475 to DBManager, matching the file name TLDBRCet4Helper appends to
 * DB_PATH.
 */
package com.telnonix.english.cet6.sqlite.cet4;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs cet4read475: the CET-4 reading papers read by TLDBRCet4Helper.
 */
public class TLDBRCet4Manager extends DBManager {
	public TLDBRCet4Manager(Context context) {
		super(context, "cet4read475");
	}
}
