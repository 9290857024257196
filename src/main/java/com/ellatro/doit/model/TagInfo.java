package com.ellatro.doit.model;

public class TagInfo {
	private String key, value, type, note;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
}
