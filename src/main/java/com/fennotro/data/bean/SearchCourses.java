/*
 * Wraps a flat list of SearchCourse with status defaults and a Paging object. Both are created in
 * the constructor, so neither starts null.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchCourses implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	ArrayList<SearchCourse> data;
	public Paging paging ;
	
	public SearchCourses (){
		this.data = new ArrayList<SearchCourse>();
		this.paging = new Paging();
	}
	
	public ArrayList<SearchCourse> getCourses() {
		return data;
	}
	
	public void setCourses(ArrayList<SearchCourse> courses) {
		this.data = courses;

	}
}
