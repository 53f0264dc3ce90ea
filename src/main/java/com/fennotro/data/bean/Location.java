package com.fennotro.data.bean;

import java.io.Serializable;

/**
 * One region of the location tree. state is "closed" while the region has children to open.
 */
public class Location implements Serializable {
	public String id;
	public String text;
	public String state;
	public String checked;

	public Location() {

	}
}
