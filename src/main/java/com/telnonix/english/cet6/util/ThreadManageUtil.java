/*
 * Runs ThreadObject jobs in the background on one shared cached thread pool, which reuses idle
 * threads and starts new ones when all are busy.
 */
package com.telnonix.english.cet6.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ThreadObject jobs on a pool of worker threads.
 */
public final class ThreadManageUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadManageUtil() {
    }

    public static void sendRequest(final ThreadObject job) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The value handleOperation returns is dropped; nothing reports completion back to
                // the caller.
                job.handleOperation();
            }
        });
    }
}
