/*
 * Plain holder for an event: id, video fields, title, author, description, input time, thumbnail,
 * address and price. Its accessors store and return values unchanged.
 */
package com.ellatro.doit.model;

public class EventInfo {
	private String id, videoId, title, author, description, videoUrl, inputTime, thumbUrl, address;
	/**
	 * price is a double, so an unset price reads as 0.0 rather than null, unlike the String price
	 * of ContentInfo and ProfileInfo. Every other field stays null until set.
	 */
	private double price;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getVideoId() { return videoId; }
	public void setVideoId(String videoId) { this.videoId = videoId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getVideoUrl() { return videoUrl; }
	public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
	public String getInputTime() { return inputTime; }
	public void setInputTime(String inputTime) { this.inputTime = inputTime; }
	public String getThumbUrl() { return thumbUrl; }
	public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
}
