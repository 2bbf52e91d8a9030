/*
 * Immutable row of the video list with values fixed at construction. Nothing is checked, so a null
 * passed to the constructor comes back from the getter unchanged.
 */
package com.telnonix.english.cet6.entity;

/**
 * One row of the video list: title, preview picture and the video to play.
 */
public class VideoInfo {
	private String title;
	private String imageUrl;
	private String videoUrl;

	public VideoInfo(String title, String imageUrl, String videoUrl) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.videoUrl = videoUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
