package com.ellatro.doit.model;

public class ContentInfo {
	private String id, name, date, content, summary, status, type;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
