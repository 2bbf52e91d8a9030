/*
 * Joins PLDBManager.DB_PATH with pread475, the name PLDBManager passes; every query comes from
 * LDBHelper.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

/**
 * Practice units of the file pread475 under PLDBManager.DB_PATH.
 */
public class PLDBHelper extends LDBHelper {
	public PLDBHelper(Context context) {
		super(context, PLDBManager.DB_PATH + "/pread475");
	}
}
