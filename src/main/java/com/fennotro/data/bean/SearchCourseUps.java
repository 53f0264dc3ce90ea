/*
 * Wraps search results grouped as a list of course lists, plus status defaults and a Paging
 * object. The constructor creates both data and paging, so neither starts null, and data starts
 * empty.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchCourseUps implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	ArrayList<ArrayList<SearchCourse>> data;
	public Paging paging ;
	
	public SearchCourseUps (){
		this.data = new ArrayList<ArrayList<SearchCourse>>();
		this.paging = new Paging();
	}
	
	public ArrayList<ArrayList<SearchCourse>> getSearchCourseUps() {
		return data;
	}
	
	public void setSearchCourseUps(ArrayList<ArrayList<SearchCourse>> courses) {
		this.data = courses;

	}
}
