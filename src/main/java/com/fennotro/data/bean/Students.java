package com.fennotro.data.bean;

import java.util.ArrayList;

/**
 * Same layout as Parents. The count getters read paging, which starts non-null.
 */
public class Students {
	public int status = 200;
	public String statusText = "ok";

	ArrayList<Student> data = new ArrayList<Student>();

	public Paging paging = new Paging();

	public Students() {

	}

	public ArrayList<Student> getStudents() {
		return data;
	}

	public void setStudents(ArrayList<Student> list) {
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
