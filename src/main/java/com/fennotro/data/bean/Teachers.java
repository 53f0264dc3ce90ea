/*
 * Wraps a list of Teacher with status defaults and a Paging object, and the count getters read
 * through paging.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Teachers implements Serializable {
	public int status = 200;
	public String statusText = "ok";
	ArrayList<Teacher> data;
	public Paging paging;

	public Teachers (){
		this.data = new ArrayList<Teacher>();
		this.paging = new Paging();
	}

	public ArrayList<Teacher> getTeachers() {
		return data;
	}

	public void setTeachers(ArrayList<Teacher> teachers) {
		this.data = teachers;
	}

	/**
	 * Needs paging to be non-null. The constructor creates one, but the field is public and can be
	 * set to null, after which each of these getters throws NullPointerException.
	 */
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
