/*
 * An immutable failure message with the exception text.
 */
package com.telnonix.english.cet6.frame.protocol;

/**
 * Why a request failed, handed to INetStateReceiver.onNetError.
 */
public class ErrorResponse {
    public final String message;

    public ErrorResponse(String message) {
        this.message = message;
    }
}
