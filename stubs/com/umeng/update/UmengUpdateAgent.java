// Stand-in for Umeng's UmengUpdateAgent (app self-update, a discontinued service): no update is
// looked for.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }
}
