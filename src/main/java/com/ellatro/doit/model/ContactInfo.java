package com.ellatro.doit.model;

public class ContactInfo {
	private String nickname, avatar, url, signature;

	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
}
