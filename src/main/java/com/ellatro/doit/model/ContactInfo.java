/*
 * Holds one home page category tab. HomeCategoryCallback fills categoryId, categoryName and
 * categoryUrl from catid, catname and url, and the fixed first tab sets only categoryName.
 */
package com.ellatro.doit.model;

public class ContactInfo {
	private String categoryId, categoryName, url, categoryUrl;

	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getCategoryUrl() { return categoryUrl; }
	public void setCategoryUrl(String categoryUrl) { this.categoryUrl = categoryUrl; }
}
