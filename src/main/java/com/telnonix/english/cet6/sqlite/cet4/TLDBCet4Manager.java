/*
 * Passes the one name pre475 to DBManager and adds no fields or methods of its own.
 */
package com.telnonix.english.cet6.sqlite.cet4;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs pre475: the CET-4 listening papers read by TLDBCet4Helper.
 */
public class TLDBCet4Manager extends DBManager {
	public TLDBCet4Manager(Context context) {
		super(context, "pre475");
	}
}
