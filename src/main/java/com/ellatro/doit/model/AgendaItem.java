package com.ellatro.doit.model;

public class AgendaItem {
	private String id, type, speaker, description, location, date, title, time, imageUrl, name;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getSpeaker() { return speaker; }
	public void setSpeaker(String speaker) { this.speaker = speaker; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
