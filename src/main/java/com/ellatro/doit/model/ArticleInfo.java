/*
 * Holds one row of a comment or review list: eight String fields with plain accessors, plus two
 * aliases that read existing fields under other names.
 */
package com.ellatro.doit.model;

public class ArticleInfo {
	/**
	 * All values are Strings, so date is kept as text.
	 */
	private String id, title, author, postId, commentContent, date, reviewAuthor, reviewContent;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getPostId() { return postId; }
	public void setPostId(String postId) { this.postId = postId; }
	public String getCommentContent() { return commentContent; }
	public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getReviewAuthor() { return reviewAuthor; }
	public void setReviewAuthor(String reviewAuthor) { this.reviewAuthor = reviewAuthor; }
	public String getReviewContent() { return reviewContent; }
	public void setReviewContent(String reviewContent) { this.reviewContent = reviewContent; }

	// The commented article: a "mycomment" row keeps its id in author, a "review" row in title.
	public String getNewsId() { return author; }
	/**
	 * getContentId has no field of its own: it returns title, just as getNewsId returns author. So
	 * setTitle or setAuthor also changes what each alias yields.
	 */
	public String getContentId() { return title; }
}
