/*
 * Holds eight String properties: ids for the record, event, user and course, plus address, title,
 * info URL and join state.
 */
package com.ellatro.doit.model;

public class UserProfile {
	/**
	 * joinState is kept as text, with no set of allowed values checked here, and every field reads
	 * null until its setter runs.
	 */
	private String id, address, title, eventId, userId, infoUrl, joinState, courseId;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getEventId() { return eventId; }
	public void setEventId(String eventId) { this.eventId = eventId; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getInfoUrl() { return infoUrl; }
	public void setInfoUrl(String infoUrl) { this.infoUrl = infoUrl; }
	public String getJoinState() { return joinState; }
	public void setJoinState(String joinState) { this.joinState = joinState; }
	public String getCourseId() { return courseId; }
	public void setCourseId(String courseId) { this.courseId = courseId; }
}
