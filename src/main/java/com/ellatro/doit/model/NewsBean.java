/*
 * Holds one news list item. NewsListCallback fills every field from the JSON keys contentid,
 * title, inputtime, authorname, commentcount, zancount, authorface, img and url.
 */
package com.ellatro.doit.model;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization. All fields are Strings,
 * so commentCount and zanCount stay text and need parsing before any arithmetic.
 */
public class NewsBean implements Serializable {
	private String contentId, title, inputTime, authorName, commentCount, zanCount, authorFace, img, url;

	public String getContentId() { return contentId; }
	public void setContentId(String contentId) { this.contentId = contentId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getInputTime() { return inputTime; }
	public void setInputTime(String inputTime) { this.inputTime = inputTime; }
	public String getAuthorName() { return authorName; }
	public void setAuthorName(String authorName) { this.authorName = authorName; }
	public String getCommentCount() { return commentCount; }
	public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
	public String getZanCount() { return zanCount; }
	public void setZanCount(String zanCount) { this.zanCount = zanCount; }
	public String getAuthorFace() { return authorFace; }
	public void setAuthorFace(String authorFace) { this.authorFace = authorFace; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
