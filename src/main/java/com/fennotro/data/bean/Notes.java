/*
 * Wraps a list of notes with a status code and text and a pid value; setNotes replaces the list
 * that getNotes returns.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Notes implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	public int pid;
	ArrayList<Note> data = new ArrayList<Note>();
	
	public ArrayList<Note> getNotes() {
		return data;
	}

	public void setNotes(ArrayList<Note> data) {
		this.data = data;
	}
}
