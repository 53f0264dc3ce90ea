package com.fennotro.chat.bean;

/**
 * One friend in the contact list response (the elements of Contacts.data). userId is also the
 * friend's chat user name.
 */
public class Contact {
	public String userId;
	public String zhName;
	public String u_face;

	public Contact() {

	}
}
