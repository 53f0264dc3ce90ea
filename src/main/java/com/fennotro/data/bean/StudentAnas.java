/*
 * Wraps a list of StudentAna. page and pageSize start at 0, and statusText defaults to "OK" in
 * capitals, which a case-sensitive comparison with "ok" would not match.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class StudentAnas {
	public int page;
	public int pageSize;
	public int status = 200;
	public String statusText = "OK";
	ArrayList<StudentAna> data;

	public StudentAnas (){
		this.data = new ArrayList<StudentAna>();
	}

	public ArrayList<StudentAna> getStudents() {
		return data;
	}

	public void setStudents(ArrayList<StudentAna> students) {
		this.data = students;

	}
}
