/*
 * Wraps a list of courses with count and page fields and a status that defaults to 200 and "ok".
 * setParents puts the caller's list in place as is.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class AnswerCourses {

	public int status = 200;
	public int count;
	public int pageCount;
	public String statusText = "ok";
	public String current;
	
	ArrayList<AnswerCourse> data = new ArrayList<AnswerCourse>();

	public ArrayList<AnswerCourse> getAnswerCourses() {
		return data;
	}
	public void setParents(ArrayList<AnswerCourse> data) {
		this.data = data;
	}
}
