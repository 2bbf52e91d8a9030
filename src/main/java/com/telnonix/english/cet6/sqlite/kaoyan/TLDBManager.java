/*
 * Passes the one name choremwebview475 to DBManager and adds no fields or methods of its own.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs choremwebview475: the kaoyan reading papers read by KaoYanTLDBHelper.
 */
public class TLDBManager extends DBManager {
	public TLDBManager(Context context) {
		super(context, "choremwebview475");
	}
}
