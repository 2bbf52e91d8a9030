/*
 * The path joins TLDBRCet6Manager.DB_PATH with cet6read475, the same name that manager passes, so
 * the two must change together.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.TLDBRHelper;

/**
 * CET-6 reading papers, from the file cet6read475 under TLDBRCet6Manager.DB_PATH.
 */
public class TLDBRCet6Helper extends TLDBRHelper {
	public TLDBRCet6Helper(Context context) {
		super(context, TLDBRCet6Manager.DB_PATH + "/cet6read475");
	}
}
