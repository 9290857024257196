/*
 * Holds an item with id, title, summary and input time, all as Strings; the class stores whatever
 * is set and checks nothing.
 */
package com.ellatro.doit.model;

public class KeyValueItem {
	private String id, title, summary, inputTime;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getInputTime() { return inputTime; }
	public void setInputTime(String inputTime) { this.inputTime = inputTime; }
}
