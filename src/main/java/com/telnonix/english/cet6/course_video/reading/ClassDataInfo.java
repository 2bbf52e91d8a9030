package com.telnonix.english.cet6.course_video.reading;

/**
 * One viewing record of an online class (DataManager.mClassDataInfo). None of its values are read.
 */
public class ClassDataInfo {
}
