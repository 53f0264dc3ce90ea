/*
 * Serializable wrapper around a list of RunStudent items, with a status that defaults to 200 and
 * "ok". Instead of a Paging object it has flat paging ints that start at 0, and setCourses
 * replaces the list reference.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RunStudents implements Serializable {
	public int status = 200;
	public String statusText = "ok";
	ArrayList<RunStudent> data = new ArrayList<RunStudent>();

	public int count;
	public int current;
	public int pageCount;
	public int page;

	public RunStudents() {

	}

	public ArrayList<RunStudent> getRunStudents() {
		return data;
	}

	public void setCourses(ArrayList<RunStudent> list) {
		data = list;
	}

}
