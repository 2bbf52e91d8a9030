// Stand-in for Umeng community's Loginable: an account system the community SDK logs in through.
package com.umeng.comm.core.login;

import android.content.Context;

public interface Loginable {
    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);
}
