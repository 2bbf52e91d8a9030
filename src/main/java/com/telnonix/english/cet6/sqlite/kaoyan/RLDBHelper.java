/*
 * Joins RLDBManager.DB_PATH with rread475, the name RLDBManager passes; every query comes from
 * LDBHelper.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

/**
 * Practice units of the file rread475 under RLDBManager.DB_PATH.
 */
public class RLDBHelper extends LDBHelper {
	public RLDBHelper(Context context) {
		super(context, RLDBManager.DB_PATH + "/rread475");
	}
}
