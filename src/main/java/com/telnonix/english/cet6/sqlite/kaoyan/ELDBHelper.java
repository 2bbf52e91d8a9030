/*
 * Joins ELDBManager.DB_PATH with eread475, the name ELDBManager passes; every query comes from
 * LDBHelper.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

/**
 * Practice units of the file eread475 under ELDBManager.DB_PATH.
 */
public class ELDBHelper extends LDBHelper {
	public ELDBHelper(Context context) {
		super(context, ELDBManager.DB_PATH + "/eread475");
	}
}
