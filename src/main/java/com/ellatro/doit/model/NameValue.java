/*
 * Holds a content id, an image URL and a title, all as Strings that stay null until their setters
 * run.
 */
package com.ellatro.doit.model;

public class NameValue {
	private String contentId, imageUrl, title;

	public String getContentId() { return contentId; }
	public void setContentId(String contentId) { this.contentId = contentId; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
