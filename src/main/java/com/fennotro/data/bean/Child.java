package com.fennotro.data.bean;

/**
 * A child bound to the parent's account. code and msg are not in the child list; they are filled
 * by hand when a bind request fails.
 */
public class Child {
	public int uid;
	public String zhName;
	public String user_face;
	public int code;
	public String msg;

	public Child() {

	}
}
