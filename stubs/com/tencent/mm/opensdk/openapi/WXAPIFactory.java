// Stand-in for the WeChat OpenSDK's WXAPIFactory. WeChat is not installed here, so no request can
// be handed to it: sendReq returns false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(WXLaunchMiniProgram.Req req) {
                return false;
            }
        };
    }
}
