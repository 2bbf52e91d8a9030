/*
 * Opens the custom login screen and passes it the listener through a static field.
 */
package com.telnonix.english.cet6.custom;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

/**
 * 适用于账户系统登录方式简单的情况
 */
public class SimpleLoginImpl extends AbsLoginImpl{

    @Override
    protected void onLogin(Context context, LoginListener listener) {
        // Set before startActivity so the field is filled when the screen opens; each later login
        // overwrites it.
        CustonLoginActivity.sLoginListener = listener;
        Intent i = new Intent(context, CustonLoginActivity.class);
        context.startActivity(i);
    }
}
