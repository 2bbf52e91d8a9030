// Stand-in for the WeChat OpenSDK's IWXAPI: the channel to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public interface IWXAPI {
    /** Hands the request to the WeChat app; false when it could not be sent. */
    boolean sendReq(WXLaunchMiniProgram.Req req);
}
