/*
 * tap475 is also in ZDBManager's list; whichever manager opens first copies it, the other just
 * opens it.
 */
package com.telnonix.english.cet6.sqlite;

import android.content.Context;

/**
 * Installs tap475: the user records read by ZDBRHelper.
 */
public class ZDBRManager extends DBManager {
	public ZDBRManager(Context context) {
		super(context, "tap475");
	}
}
