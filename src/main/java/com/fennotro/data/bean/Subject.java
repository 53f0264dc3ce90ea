package com.fennotro.data.bean;

/**
 * A subject as an id/name pair.
 */
public class Subject {
	public String id;
	public String name;

	public Subject() {

	}
}
