/*
 * Only names the file; copying, opening and closing all come from DBManager.
 */
package com.telnonix.english.cet6.sqlite;

import android.content.Context;

/**
 * Installs ring475: the listening papers read by TLDBHelper.
 */
public class TLDBManager extends DBManager {
	public TLDBManager(Context context) {
		super(context, "ring475");
	}
}
