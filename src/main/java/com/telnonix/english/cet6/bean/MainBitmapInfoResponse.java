/*
 * Parsed record for one picture entry, Serializable so that it can travel in an Intent or Bundle
 * between screens.
 */
package com.telnonix.english.cet6.bean;

import java.io.Serializable;

/**
 * One banner, pop-up or splash picture: img / imgurl is the picture, url where a tap leads, type
 * what kind of target it is ("url", "class", or "ad" / "base" for splash pictures), classid the
 * class a "class" entry opens.
 */
public class MainBitmapInfoResponse implements Serializable {
	/**
	 * Every field starts as an empty string, so a key the parser never sets reads as "" rather
	 * than null. Callers can therefore compare type against "url" or "class" without a null check.
	 */
	private String title = "";
	private String img = "";
	private String imgurl = "";
	private String url = "";
	private String type = "";
	private String classid = "";
	private String classdes = "";
	private String classimageurl = "";

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getClassid() {
		return classid;
	}

	public String getClassdes() {
		return classdes;
	}

	public String getClassimageurl() {
		return classimageurl;
	}
}
