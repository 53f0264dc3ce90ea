/*
 * Wraps a list of StudentButie with status defaults, a summoney total and paging. The constructor
 * does not create paging, so it stays null until assigned.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class StudentButies {
	public int status = 200;
	public String statusText = "ok";
	ArrayList<StudentButie> data;
	public double summoney;
	public Paging paging;
	public StudentButies (){
		this.data = new ArrayList<StudentButie>();
	}

	public ArrayList<StudentButie> getStudentButies() {
		return data;
	}

	public void setStudentButies(ArrayList<StudentButie> students) {
		this.data = students;

	}
}
