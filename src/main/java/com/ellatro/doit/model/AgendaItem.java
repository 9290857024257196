/*
 * Plain holder for an agenda entry with ten String properties, from id and title to joinState and
 * userId. Times, state and ids are all kept as text, and this class does no parsing or comparison.
 */
package com.ellatro.doit.model;

public class AgendaItem {
	/**
	 * beginTime and endTime are separate strings; nothing here checks their order or format, and
	 * every field stays null until its setter runs.
	 */
	private String id, title, beginTime, infoUrl, address, sponsorName, endTime, imageUrl, joinState, userId;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getBeginTime() { return beginTime; }
	public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
	public String getInfoUrl() { return infoUrl; }
	public void setInfoUrl(String infoUrl) { this.infoUrl = infoUrl; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getSponsorName() { return sponsorName; }
	public void setSponsorName(String sponsorName) { this.sponsorName = sponsorName; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getJoinState() { return joinState; }
	public void setJoinState(String joinState) { this.joinState = joinState; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
}
