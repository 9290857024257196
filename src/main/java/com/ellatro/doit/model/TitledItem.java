package com.ellatro.doit.model;

public class TitledItem {
	private String title, subtitle;
	private int priority;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public int getPriority() { return priority; }
	public void setPriority(int priority) { this.priority = priority; }
}
