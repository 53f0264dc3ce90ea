/*
 * Holds a list of School rows with a total and a success flag, starting at 0, false and an empty
 * list; setSchools replaces rows.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Schools implements Serializable{
	int total;
	boolean success;
	ArrayList<School> rows;
	
	public Schools(){
		total = 0;
		success = false;
		rows = new  ArrayList<School>();
	}
	
	public ArrayList<School> getSchools() {
		return rows;
	}
	
	public void setSchools(ArrayList<School> data) {
		this.rows = data;
	}
}
