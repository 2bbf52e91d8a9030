/*
 * Static access to a private SharedPreferences file named sp_utils, so callers need no Context of
 * their own. Every named getter and setter forwards to a typed string, int or boolean method with
 * the caller's key, so the method name says nothing about the key actually used, and the same key
 * must go to the matching getter. Writes use commit, which blocks the calling thread until the
 * file is written. putBean and getBean keep Java-serialized objects as Base64 text in a string
 * value.
 */
package com.telnonix.english.cet6.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.telnonix.english.cet6.manager.RuntimeManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Second SharedPreferences store, reached without a Context through the application context.
 * The typed methods are one-key wrappers; beans are stored as Base64 of their serialized form.
 */
public final class SPUtils {
    /**
     * Public so other code can open the same file; renaming it would strand every value saved
     * under the old name.
     */
    public static final String PREFS_NAME = "sp_utils";

    private SPUtils() {
    }

    private static SharedPreferences prefs() {
        // MODE_PRIVATE keeps the file to this app; getSharedPreferences returns the same cached
        // instance for a name within a process, so calling it each time does not reload the file.
        return RuntimeManager.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setPrefString(String key, String value) {
        // commit writes to disk before returning, so calls on the main thread wait for the write.
        prefs().edit().putString(key, value).commit();
    }

    public static int getPrefInt(String key, int defaultValue) {
        // getInt throws ClassCastException when the key holds another type, for example a value
        // saved through setPrefString.
        return prefs().getInt(key, defaultValue);
    }

    public static void setPrefInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static String getPhone(String key, String defaultValue) {
        return getPrefString(key, defaultValue);
    }

    public static void setPhone(String key, String value) {
        setPrefString(key, value);
    }

    public static String getUserId(String key, String defaultValue) {
        return getPrefString(key, defaultValue);
    }

    public static void setUserId(String key, String value) {
        setPrefString(key, value);
    }

    /**
     * setToken, setStateLogin, setEndTime, setQunPaw, setBuluoUrl, setAdUrl and setBaseUrl have no
     * getter here; their values are read back with getPrefString and the same key.
     */
    public static void setToken(String key, String value) {
        setPrefString(key, value);
    }

    public static void setStateLogin(String key, String value) {
        setPrefString(key, value);
    }

    public static boolean getIsVipe(String key, boolean defaultValue) {
        return getPrefBoolean(key, defaultValue);
    }

    public static void setIsVipe(String key, boolean value) {
        // Writes the boolean directly; getIsVipe reads it back through getPrefBoolean with the
        // same key.
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void setEndTime(String key, String value) {
        setPrefString(key, value);
    }

    /**
     * getmacAdress has no setter here; the value it finds must have been written with
     * setPrefString under the same key.
     */
    public static String getmacAdress(String key, String defaultValue) {
        return getPrefString(key, defaultValue);
    }

    public static String getClassDes(String key, String defaultValue) {
        return getPrefString(key, defaultValue);
    }

    public static void setClassDes(String key, String value) {
        setPrefString(key, value);
    }

    public static String getQunDes(String key, String defaultValue) {
        return getPrefString(key, defaultValue);
    }

    public static void setQunDes(String key, String value) {
        setPrefString(key, value);
    }

    public static void setQunPaw(String key, String value) {
        setPrefString(key, value);
    }

    public static String getComment(String key, String defaultValue) {
        return getPrefString(key, defaultValue);
    }

    public static void setComment(String key, String value) {
        setPrefString(key, value);
    }

    public static void setBuluoUrl(String key, String value) {
        setPrefString(key, value);
    }

    public static void setAdUrl(String key, String value) {
        setPrefString(key, value);
    }

    public static void setBaseUrl(String key, String value) {
        setPrefString(key, value);
    }

    public static int getScreenWidth(String key, int defaultValue) {
        return getPrefInt(key, defaultValue);
    }

    public static void setScreenWidth(String key, int value) {
        setPrefInt(key, value);
    }

    /**
     * setScreenHigh has no getter here; read the value back with getPrefInt and the same key.
     */
    public static void setScreenHigh(String key, int value) {
        setPrefInt(key, value);
    }

    /** Stores a Serializable object under the key. */
    public static void putBean(String key, Object bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // writeObject throws NotSerializableException when the bean or anything it references
            // is not Serializable; the catch only logs, and any earlier value under the key stays.
            out.writeObject(bean);
            // Closing flushes the object stream's buffer into bytes; calling toByteArray before it
            // would store a truncated stream.
            out.close();
            // Base64.DEFAULT breaks lines every 76 characters; getBean decodes with the same flag,
            // which accepts them.
            setPrefString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored under the key, or null when there is none or it can't be read. */
    public static Object getBean(String key) {
        // A missing key defaults to the empty string and so returns null without decoding.
        String stored = getPrefString(key, "");
        if (stored.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)));
            // Returned as Object for the caller to cast; a class changed since the write fails
            // with InvalidClassException, which the catch turns into null.
            Object bean = in.readObject();
            in.close();
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
