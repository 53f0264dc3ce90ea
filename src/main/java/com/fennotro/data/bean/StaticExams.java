/*
 * Wraps a list of StaticExam with status defaults and paging that starts at page 1 and pageSize
 * 20; setExams replaces the list that the constructor starts empty.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StaticExams implements Serializable{
	public int page = 1;
	public int pageSize = 20;
	public int status = 200;
	public String statusText = "ok";
	ArrayList<StaticExam> data;

	public StaticExams (){
		this.data = new ArrayList<StaticExam>();

	}

	public ArrayList<StaticExam> getStaticExams() {
		return data;
	}

	public void setExams(ArrayList<StaticExam> exams) {
		this.data = exams;

	}
}
