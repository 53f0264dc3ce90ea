/*
 * Carries a status code, a status text and a Contact list, which default to 200, "ok" and an empty
 * list.
 */
package com.fennotro.chat.bean;

import java.util.ArrayList;

public class Contacts {
	
	public int status = 200;
	public String statusText = "ok";
	/**
	 * setContacts replaces this reference, and getContacts returns it without copying.
	 */
	ArrayList<Contact> data = new ArrayList<Contact>();
	public ArrayList<Contact> getContacts() {
		return data;
	}
	public void setContacts(ArrayList<Contact> data) {
		this.data = data;
	}
	
	

}
