/*
 * One shared instance wraps ConfigManager and turns each setting into a typed getter and setter
 * pair. Nothing is cached here: every getter asks ConfigManager again, so this class never holds
 * an old value.
 */
package com.telnonix.english.cet6.setting;

import android.content.Context;

import com.telnonix.english.cet6.manager.ConfigManager;

/**
 * Typed settings and the VIP state. Each flag is stored under the ConfigManager key that the
 * screens read at start, so a toggle written here is what they find there.
 */
public class SettingConfig {
    private static SettingConfig instance;
    private final Context appContext;
    private final ConfigManager config;

    private SettingConfig(Context context) {
        appContext = context.getApplicationContext();
        config = ConfigManager.Instance(context);
    }

    public static synchronized SettingConfig Instance(Context context) {
        // Compared by application context, so the activities of one app share an instance and only
        // a different application replaces it.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SettingConfig(context);
        }
        return instance;
    }

    /** 1 while the user is a VIP, 0 otherwise. */
    public int isVip() {
        // Read from the int key isvip, which setVip writes.
        return config.loadInt("isvip");
    }

    public void setVip(int vip) {
        config.putInt("isvip", vip);
    }

    /**
     * Write-only in this class: the string goes to iyubaAmount and no getter here reads it.
     */
    public void setIyubaAmount(String amount) {
        config.putString("iyubaAmount", amount);
    }

    public boolean isAutoNextTitle() {
        return config.loadBoolean("slideChangeQuestion");
    }

    public void setAutoNextTitle(boolean value) {
        config.putBoolean("slideChangeQuestion", value);
    }

    /**
     * Key questioOn, used verbatim by both methods; anything else reading this flag must use the
     * same string.
     */
    public boolean isQuestionOn() {
        return config.loadBoolean("questioOn");
    }

    public void setQuestion(boolean value) {
        config.putBoolean("questioOn", value);
    }

    public boolean isScreenLit() {
        return config.loadBoolean("keepScreenLit");
    }

    public void setScreenLit(boolean value) {
        config.putBoolean("keepScreenLit", value);
    }

    public boolean isPlaySingle() {
        return config.loadBoolean("keepPlaySingle");
    }

    public void setPlaySingle(boolean value) {
        config.putBoolean("keepPlaySingle", value);
    }

    /**
     * Getter and setter share the key nightMode.
     */
    public boolean isRightMode() {
        return config.loadBoolean("nightMode");
    }

    public void setRightMode(boolean value) {
        config.putBoolean("nightMode", value);
    }

    public boolean isBackgroundPlay() {
        return config.loadBoolean("backgroundPlay");
    }

    public void setBackgroundPlay(boolean value) {
        config.putBoolean("backgroundPlay", value);
    }

    /**
     * Stored under the key textSyns.
     */
    public boolean isSyncho() {
        return config.loadBoolean("textSyns");
    }

    public void setSyncho(boolean value) {
        config.putBoolean("textSyns", value);
    }

    public boolean isVedioMode() {
        return config.loadBoolean("vedioMode");
    }

    public void setVedioMode(boolean value) {
        config.putBoolean("vedioMode", value);
    }
}
