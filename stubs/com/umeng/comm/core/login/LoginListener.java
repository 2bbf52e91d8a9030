// Stand-in for Umeng community's LoginListener: the result of a login or logout.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onComplete(int code, CommUser user);
}
