package com.ellatro.doit.model;

public class PlaceInfo {
	private String name, district, phone, address, city;
	private double rating;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public double getRating() { return rating; }
	public void setRating(double rating) { this.rating = rating; }
}
