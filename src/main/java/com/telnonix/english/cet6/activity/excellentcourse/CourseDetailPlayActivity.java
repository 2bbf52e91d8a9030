package com.telnonix.english.cet6.activity.excellentcourse;

/**
 * The course detail page under its second name: the same views (CourseDetailPlayActivity_ViewBinding
 * binds the same ids) and the same behaviour as CourseDetailActivity.
 */
public class CourseDetailPlayActivity extends CourseDetailActivity {
}
