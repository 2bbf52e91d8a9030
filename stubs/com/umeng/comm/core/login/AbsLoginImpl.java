// Stand-in for Umeng community's AbsLoginImpl: a base for an account system whose login is one step.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
    protected abstract void onLogin(Context context, LoginListener listener);
}
