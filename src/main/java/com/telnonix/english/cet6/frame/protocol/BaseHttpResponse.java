package com.telnonix.english.cet6.frame.protocol;

/**
 * A parsed reply. The concrete JSON or XML base decides how the raw text is read.
 */
public abstract class BaseHttpResponse {

    /**
     * Parses the raw reply; false or an exception means the reply could not be used.
     */
    public abstract boolean parse(String raw) throws Exception;
}
