/*
 * Receives each new text value as a string through onChange.
 */
package com.telnonix.english.cet6.listener;

public interface OnTextChangeListener {
    void onChange(String value);
}
