package com.ellatro.doit.model;

public class UserProfile {
	private String id, address, status, email, nickname, avatar, remark, phone;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
}
