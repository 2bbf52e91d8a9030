// Stand-in for Umeng's FeedbackAgent (a discontinued feedback service): keeps the user info and
// welcome text it is given; there is no server to sync with or upload to and no feedback screen.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private UserInfo userInfo;
    private String welcomeInfo;

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void openAudioFeedback() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWelcomeInfo(String welcomeInfo) {
        this.welcomeInfo = welcomeInfo;
    }

    /** Uploads the user info; there is no server, so nothing is uploaded. */
    public boolean updateUserInfo() {
        return false;
    }

    public void startFeedbackActivity() {
    }
}
