/*
 * The path joins TLDBRCet4Manager.DB_PATH with cet4read475, the same name that manager passes, so
 * the two must change together.
 */
package com.telnonix.english.cet6.sqlite.cet4;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.TLDBRHelper;

/**
 * CET-4 reading papers, from the file cet4read475 under TLDBRCet4Manager.DB_PATH.
 */
public class TLDBRCet4Helper extends TLDBRHelper {
	public TLDBRCet4Helper(Context context) {
		super(context, TLDBRCet4Manager.DB_PATH + "/cet4read475");
	}
}
