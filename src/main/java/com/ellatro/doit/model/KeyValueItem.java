package com.ellatro.doit.model;

public class KeyValueItem {
	private String id, name, url, remark;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
}
