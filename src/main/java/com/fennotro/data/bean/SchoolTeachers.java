/*
 * Wraps a list of SchoolTeacher with status fields and with paging counters held directly as ints,
 * which stay 0 until assigned.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolTeachers implements Serializable {
	public int status = 200;
	public String statusText = "ok";
	ArrayList<SchoolTeacher> data;
	public int count;

	public int pageCount;

	public int current;

	/**
	 * data starts as an empty list, so getTeachers returns a non-null list unless setTeachers is
	 * given null.
	 */
	public SchoolTeachers (){
		this.data = new ArrayList<SchoolTeacher>();
	}

	public ArrayList<SchoolTeacher> getTeachers() {
		return data;
	}

	public void setTeachers(ArrayList<SchoolTeacher> teachers) {
		this.data = teachers;
	}

	public int getCount() {
		return count;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getCurrent() {
		return current;
	}
}
