package com.telnonix.english.cet6.sqlite.concept;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs ring475: the listening papers read by concept.TLDBHelper.
 */
public class TLDBManager extends DBManager {
	public TLDBManager(Context context) {
		super(context, "ring475");
	}
}
