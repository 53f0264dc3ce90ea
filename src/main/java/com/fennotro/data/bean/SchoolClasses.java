/*
 * Wraps a list of SchoolClass items with a status that defaults to 200 and "ok", and has no
 * paging; setParents replaces the list reference.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

/**
 * 班级列表的对象
 */
public class SchoolClasses {
	public int status = 200;
	public String statusText = "ok";

	ArrayList<SchoolClass> data = new ArrayList<SchoolClass>();

	public SchoolClasses() {
	}

	public ArrayList<SchoolClass> getSchoolClasses() {
		return data;
	}

	public void setParents(ArrayList<SchoolClass> list) {
		data = list;
	}
}
