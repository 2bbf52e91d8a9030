// Stand-in for ShareSDK's PlatformDb: the account a platform sign-in gave back. Empty until a
// sign-in completes (here only after Platform.setTestAccount).
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private final String platformName;
    private String token;
    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void putAccount(String[] account) {
        token = account[0];
        userId = account[1];
        userName = account[2];
        userGender = account[3];
        userIcon = account[4];
    }

    void removeAccount() {
        token = null;
        userId = null;
        userName = null;
        userGender = null;
        userIcon = null;
    }

    /**
     * This stub only checks for a non-empty token, unlike ShareSDK's PlatformDb, which also counts
     * the token invalid once its expiry time has passed.
     */
    boolean isValid() {
        return token != null && token.length() > 0;
    }

    public String exportData() {
        JSONObject o = new JSONObject();
        try {
            o.put("platform", platformName);
            o.put("token", token);
            o.put("userID", userId);
            o.put("nickname", userName);
            o.put("gender", userGender);
            o.put("icon", userIcon);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getToken() {
        return token;
    }

    /** QQ and WeChat sign in with OAuth 2, which has no token secret. */
    public String getTokenSecret() {
        return "";
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
