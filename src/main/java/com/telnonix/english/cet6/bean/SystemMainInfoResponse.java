package com.telnonix.english.cet6.bean;

/**
 * The check-in record carried as info of CheckinhereResponse. None of its values are read.
 */
public class SystemMainInfoResponse {
}
