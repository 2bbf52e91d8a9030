// Stand-in for OnekeyShare's ShareContentCustomizeCallback: lets the caller change what is shared
// to the platform the user picked.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
