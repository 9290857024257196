package com.ellatro.doit.model;

public class ProfileInfo {
	private String name, type, email, remark, other, place, phone, date;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getOther() { return other; }
	public void setOther(String other) { this.other = other; }
	public String getPlace() { return place; }
	public void setPlace(String place) { this.place = place; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
}
