/*
 * Holds one entry with author face, author name, time, content, comment id and post id. All are
 * Strings that the accessors store and return unchanged.
 */
package com.ellatro.doit.model;

public class ScheduleItem {
	/**
	 * Every field, including time, is plain text with no format check, and each reads null until
	 * its setter runs.
	 */
	private String authorFace, authorName, time, content, commentId, postId;

	public String getAuthorFace() { return authorFace; }
	public void setAuthorFace(String authorFace) { this.authorFace = authorFace; }
	public String getAuthorName() { return authorName; }
	public void setAuthorName(String authorName) { this.authorName = authorName; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getCommentId() { return commentId; }
	public void setCommentId(String commentId) { this.commentId = commentId; }
	public String getPostId() { return postId; }
	public void setPostId(String postId) { this.postId = postId; }
}
