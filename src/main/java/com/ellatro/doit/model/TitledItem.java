/*
 * One left menu row: LeftMenuCategoryCallback sets title, url and an int categoryId from catname,
 * url and catid.
 */
package com.ellatro.doit.model;

public class TitledItem {
	private String title, url;
	private int categoryId;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getCategoryId() { return categoryId; }
	public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
}
