/*
 * Holds an id, name, description and avatar URL as Strings. The accessors store and return values
 * unchanged, and unset fields read null.
 */
package com.ellatro.doit.model;

public class TagInfo {
	private String id, name, description, avatarUrl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getAvatarUrl() { return avatarUrl; }
	public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
}
