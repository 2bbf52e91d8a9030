/*
 * Supplies the single file name; DBManager does the install and the opening.
 */
package com.telnonix.english.cet6.sqlite;

import android.content.Context;

/**
 * Installs cet6read475: the reading papers of TLDBRHelper.
 */
public class TLDBRManager extends DBManager {
	public TLDBRManager(Context context) {
		super(context, "cet6read475");
	}
}
