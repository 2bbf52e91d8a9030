package com.telnonix.english.cet6.course_video.reading;

/**
 * Answer of user/mobcheck (one-key check of the phone number). Nothing of it is read.
 */
public class CetLoginMobCheckResponse {
}
