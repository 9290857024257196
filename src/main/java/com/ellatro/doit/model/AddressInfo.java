/*
 * Plain holder for one address entry: id, name, phone, email and address, each a String with a
 * getter and setter. Nothing is checked, and unset fields stay null.
 */
package com.ellatro.doit.model;

public class AddressInfo {
	private String id, name, phone, email, address;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
}
