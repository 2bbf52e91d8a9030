/*
 * Passes the one name ring475 to DBManager and adds no fields or methods of its own.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs ring475: the CET-6 listening papers read by TLDBCet6Helper.
 */
public class TLDBCet6Manager extends DBManager {
	public TLDBCet6Manager(Context context) {
		super(context, "ring475");
	}
}
