package com.telnonix.english.cet6.activity.questionbank.translate;

/**
 * Soft-keyboard helper of the writing and translation answer screens, which hold one but do not
 * use it yet.
 */
public class KeyboardHelper {
}
