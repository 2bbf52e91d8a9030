/*
 * Passes the one name webview2 to DBManager and adds no fields or methods of its own.
 */
package com.telnonix.english.cet6.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet6.sqlite.DBManager;

/**
 * Installs webview2: the user records read by ZDBKYHelper.
 */
public class ZDBKYManager extends DBManager {
	public ZDBKYManager(Context context) {
		super(context, "webview2");
	}
}
