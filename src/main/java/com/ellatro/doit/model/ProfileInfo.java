/*
 * Holds a course video profile: ids, author, description, input time, title, price and thumbnail
 * URL, all eight kept as Strings with plain accessors.
 */
package com.ellatro.doit.model;

public class ProfileInfo {
	/**
	 * price and inputTime are text, so this class neither parses nor validates them; EventInfo and
	 * PlaceInfo keep price as a double instead.
	 */
	private String courseId, videoId, author, description, inputTime, title, price, thumbUrl;

	public String getCourseId() { return courseId; }
	public void setCourseId(String courseId) { this.courseId = courseId; }
	public String getVideoId() { return videoId; }
	public void setVideoId(String videoId) { this.videoId = videoId; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getInputTime() { return inputTime; }
	public void setInputTime(String inputTime) { this.inputTime = inputTime; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getThumbUrl() { return thumbUrl; }
	public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
}
