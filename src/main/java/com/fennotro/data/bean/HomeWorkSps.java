/*
 * Wraps a list of homework category records with a status code and text; setCourses replaces the
 * list that getHomeWorks returns.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorkSps implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	ArrayList<HomeWorkSp> data = new ArrayList<HomeWorkSp>();
	
	public ArrayList<HomeWorkSp> getHomeWorks() {
		return data;
	}

	public void setCourses(ArrayList<HomeWorkSp> data) {
		this.data = data;
	}
}
