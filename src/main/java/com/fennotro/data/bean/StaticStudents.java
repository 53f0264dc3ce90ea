/*
 * Wraps a list of StaticStudent with status defaults and paging that starts at page 1 and pageSize
 * 20; setExams replaces the list that the constructor starts empty.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StaticStudents implements Serializable{
	public int page = 1;
	public int pageSize = 20;
	public int status = 200;
	public String statusText = "ok";
	ArrayList<StaticStudent> data;

	public StaticStudents (){
		this.data = new ArrayList<StaticStudent>();

	}

	public ArrayList<StaticStudent> getStaticStudents() {
		return data;
	}

	public void setExams(ArrayList<StaticStudent> students) {
		this.data = students;

	}
}
