/*
 * Wraps a list of student notes with a status code and text that default to 200 and "ok";
 * setStudents replaces the list that getStudents returns.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoteStudents implements Serializable {
	public int status = 200;
	public String statusText = "ok";
	ArrayList<NoteStudent> data = new ArrayList<NoteStudent>();

	public ArrayList<NoteStudent> getStudents() {
		return data;
	}

	public void setStudents(ArrayList<NoteStudent> data) {
		this.data = data;
	}
}
