package com.ellatro.doit.model;

public class ScheduleItem {
	private String time, date, note, place, name, type;

	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public String getPlace() { return place; }
	public void setPlace(String place) { this.place = place; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
