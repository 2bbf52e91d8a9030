/*
 * Serializable bundle of three lists, banner and screen as MainBitmapInfoResponse and popad as
 * MyPopadInfo, each null until assigned.
 */
package com.telnonix.english.cet6.activity.Courses;

import com.telnonix.english.cet6.bean.MainBitmapInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAllPopadInfo implements Serializable {

	public ArrayList<MainBitmapInfoResponse> banner;
	public ArrayList<MyPopadInfo> popad;
	public ArrayList<MainBitmapInfoResponse> screen;
	
}
