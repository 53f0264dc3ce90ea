/*
 * Wraps a list of StaticCourse with status defaults. data starts as an empty list, so
 * getStaticCourse returns a non-null list unless setStaticCourse is given null.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StaticCourses implements Serializable {
	public int status = 200;
	public String statusText = "ok";
	ArrayList<StaticCourse> data;

	public StaticCourses() {
		this.data = new ArrayList<StaticCourse>();

	}

	public ArrayList<StaticCourse> getStaticCourse() {
		return data;
	}

	public void setStaticCourse(ArrayList<StaticCourse> courses) {
		this.data = courses;

	}
}
