/*
 * Holds a course video entry with five String properties and a price.
 */
package com.ellatro.doit.model;

public class PlaceInfo {
	private String courseId, videoUrl, videoId, title, thumbUrl;
	/**
	 * The only non-String field: a double that reads 0.0 until setPrice runs, while the String
	 * fields read null.
	 */
	private double price;

	public String getCourseId() { return courseId; }
	public void setCourseId(String courseId) { this.courseId = courseId; }
	public String getVideoUrl() { return videoUrl; }
	public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
	public String getVideoId() { return videoId; }
	public void setVideoId(String videoId) { this.videoId = videoId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getThumbUrl() { return thumbUrl; }
	public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
}
