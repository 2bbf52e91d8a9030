/*
 * Starts the app process by first registering the application with RuntimeManager, then installing
 * one process-wide Picasso loader that downloads through ServiceFactory's shared OkHttp client. It
 * also defines the Bundle keys that screens use to hand serialized objects to each other.
 */
package com.telnonix.english.cet6.application;

import android.app.Application;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.telnonix.english.cet6.manager.RuntimeManager;
import com.telnonix.english.cet6.service.ServiceFactory;

/**
 * The application: makes the application context reachable from the static helpers, sets up the
 * image loader and holds the keys under which screens pass objects to each other.
 */
public class SpeakingApplication extends Application {
    /** Bundle key of a serialized Banner handed to a web or course page. */
    public static final String DUITANG_INFO_KEY = "duitang_info";
    /** Bundle key of a serialized list item (NewTypeInfo and the like). */
    public static final String NEWTYPE_INFO_KEY = "newtype_info";
    /** Bundle key of a serialized class content item. */
    public static final String CLASS_CONTENT_INFO_KEY = "class_content_info";
    /**
     * A mutable counter shared by the whole process; onCreate never resets it, so it keeps its
     * value only for the life of the process.
     */
    public static int number;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before the image loader is built, so the application is already registered
        // when ServiceFactory.getClient is called.
        RuntimeManager.setApplication(this);
        // Image loads go through the same client as the requests, so they reach the backend setting.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .downloader(new OkHttp3Downloader(ServiceFactory.getClient())).build());
        } catch (IllegalStateException alreadySet) {
            // a second application in the same process (tests) keeps the first one's loader
        }
    }
}
