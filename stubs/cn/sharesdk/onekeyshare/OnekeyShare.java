// Stand-in for ShareSDK's OnekeyShare: show() offers the platforms in a list; the pick gets the
// content (through the customize callback, if set) and shares it on that platform, whose outcome
// (an error here unless a test set it, see Platform) is shown as a toast.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    /**
     * The stub always offers this fixed five, in this order, unlike OnekeyShare, which lists the
     * platforms configured for ShareSDK. The dialog's index maps straight into this array, so
     * index 2 picks QQ.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final HashMap<String, Object> content = new HashMap<>();
    private ShareContentCustomizeCallback customizeCallback;

    /** Sign-in goes by web rather than client: neither exists here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    /**
     * The stub stores the comment, address, file path, venue and coordinates but never copies them
     * into the ShareParams. OnekeyShare shares them with the platforms that take them.
     */
    public void setAddress(String address) {
        content.put("address", address);
    }

    public void setFilePath(String filePath) {
        content.put("filePath", filePath);
    }

    public void setVenueName(String venueName) {
        content.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        content.put("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        content.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        content.put("longitude", longitude);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(final Context context) {
        new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(context, PLATFORMS[which]);
            }
        }).show();
    }

    private void share(final Context context, String name) {
        ShareSDK.initSDK(context, null);
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle((String) content.get("title"));
        sp.setTitleUrl((String) content.get("titleUrl"));
        sp.setText((String) content.get("text"));
        sp.setImagePath((String) content.get("imagePath"));
        sp.setImageUrl((String) content.get("imageUrl"));
        sp.setUrl((String) content.get("url"));
        sp.setSite((String) content.get("site"));
        sp.setSiteUrl((String) content.get("siteUrl"));
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, sp);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform p, int action) {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        });
        platform.share(sp);
    }
}
