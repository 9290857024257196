package com.ellatro.doit.model;

public class LinkItem {
	private String code, label, icon, url, summary;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
}
