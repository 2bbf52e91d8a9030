/*
 * Callback contract for ThreadManageUtil.sendRequest, which calls handleOperation on a pool thread
 * and ignores what it returns.
 */
package com.telnonix.english.cet6.util;

/**
 * A job for ThreadManageUtil: handleOperation runs on a worker thread.
 */
public interface ThreadObject {
    Object handleOperation();
}
