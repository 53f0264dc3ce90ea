/*
 * Wraps a single SchoolTeacher with a status code and text that default to 200 and "ok"; the
 * constructor starts data as an empty teacher, not null.
 */
package com.fennotro.data.bean;

import java.io.Serializable;

public class SchoolTeacherData implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	SchoolTeacher data;
	
	public SchoolTeacher getTeacher() {
		return data;
	}
	
	public SchoolTeacherData (){
		this.data = new SchoolTeacher();
	}
	
	public void setTeachers(SchoolTeacher teachers) {
		this.data = teachers;

	}
}
