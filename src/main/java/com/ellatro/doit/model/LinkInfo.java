/*
 * Holds an id, name, url and content as Strings. TopicInfo extends this class and adds nothing, so
 * both carry the same data.
 */
package com.ellatro.doit.model;

public class LinkInfo {
	private String id, name, url, content;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
