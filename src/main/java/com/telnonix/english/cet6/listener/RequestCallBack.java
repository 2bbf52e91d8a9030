/*
 * Reports a request's outcome as a single boolean through requestResult.
 */
package com.telnonix.english.cet6.listener;

public interface RequestCallBack {
    void requestResult(boolean value);
}
