// Stand-in for the WeChat OpenSDK's WXLaunchMiniProgram: the request that opens a mini program.
// The app names the release type both as the SDK spells it (MINIPTOGRAM_) and correctly.
package com.tencent.mm.opensdk.modelbiz;

public class WXLaunchMiniProgram {
    public static class Req {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_RELEASE = MINIPTOGRAM_TYPE_RELEASE;

        public String userName;
        public String path;
        public int miniprogramType;
    }
}
