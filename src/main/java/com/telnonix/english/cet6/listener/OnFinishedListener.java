/*
 * Two no-argument callbacks, one for finishing and one for an error.
 */
package com.telnonix.english.cet6.listener;

public interface OnFinishedListener {
    void onFinishedListener();

    void onErrorListener();
}
