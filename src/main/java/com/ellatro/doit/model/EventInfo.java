package com.ellatro.doit.model;

public class EventInfo {
	private String id, title, date, location, summary, room, speaker, host, phone;
	private double price;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getRoom() { return room; }
	public void setRoom(String room) { this.room = room; }
	public String getSpeaker() { return speaker; }
	public void setSpeaker(String speaker) { this.speaker = speaker; }
	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
}
