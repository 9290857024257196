/*
 * Holds one home banner entry. HomeBannerPagerAdapter shows its title, loads imageUrl with a style
 * suffix, and opens the news page only when showFlag equals "0".
 */
package com.ellatro.doit.model;

public class LinkItem {
	private String id, title, linkUrl, imageUrl, showFlag;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getLinkUrl() { return linkUrl; }
	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getShowFlag() { return showFlag; }
	public void setShowFlag(String showFlag) { this.showFlag = showFlag; }
}
