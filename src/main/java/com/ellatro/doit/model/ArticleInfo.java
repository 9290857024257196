package com.ellatro.doit.model;

public class ArticleInfo {
	private String id, title, author, summary, category, date, tag, source;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }

	// The commented article: a "mycomment" row keeps its id in author, a "review" row in title.
	public String getNewsId() { return author; }
	public String getContentId() { return title; }
}
