/*
 * Wraps a list of SchoolStudent items with a status that defaults to 200 and "ok". setParents
 * swaps in the given list itself.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

/**
 * 学生列表的对象
 */
public class SchoolStudents {
	public int status = 200;
	public String statusText = "ok";

	ArrayList<SchoolStudent> data = new ArrayList<SchoolStudent>();

	public SchoolStudents() {
	}

	public ArrayList<SchoolStudent> getSchoolStudents() {
		return data;
	}

	public void setParents(ArrayList<SchoolStudent> list) {
		data = list;
	}
}
