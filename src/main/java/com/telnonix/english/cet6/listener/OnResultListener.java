/*
 * Receives a request's outcome as either a response string or an error string.
 */
package com.telnonix.english.cet6.listener;

public interface OnResultListener {
    void OnSuccessListener(String response);
    void OnFailureListener(String error);
}
