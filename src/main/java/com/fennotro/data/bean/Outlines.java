/*
 * Wraps a list of Outline items with a status that defaults to 200 and "ok", plus a Paging object
 * whose count, page count and current page the getters pass through.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class Outlines {

	public int status = 200;
	public String statusText = "ok";

	ArrayList<Outline> data = new ArrayList<Outline>();

	public Paging paging = new Paging();

	public Outlines() {

	}

	/**
	 * Returns the held list itself, so changes to it change this object.
	 */
	public ArrayList<Outline> getOutlines() {
		return data;
	}

	public void setOutlines(ArrayList<Outline> list) {
		data = list;
	}

	public int getCount() {
		return paging.count;
	}

	public int getPageCount() {
		return paging.pageCount;
	}

	public int getCurrent() {
		return paging.current;
	}

}
