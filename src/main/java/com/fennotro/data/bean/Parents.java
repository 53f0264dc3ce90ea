/*
 * Wraps a list of Parent items with a status that defaults to 200 and "ok", plus a Paging object
 * from which the count getters read directly.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class Parents {
	public int status = 200;
	public String statusText = "ok";

	ArrayList<Parent> data = new ArrayList<Parent>();

	public Paging paging = new Paging();

	public Parents() {

	}

	public ArrayList<Parent> getParents() {
		return data;
	}

	public void setParents(ArrayList<Parent> list) {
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
