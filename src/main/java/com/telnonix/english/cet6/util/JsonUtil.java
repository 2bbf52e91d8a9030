package com.telnonix.english.cet6.util;

/**
 * JSON helper held by the home screens; none of them calls it yet.
 */
public class JsonUtil {
}
