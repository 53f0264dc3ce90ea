/*
 * Wraps a list of homework category nodes with a status code and text; setCourses replaces the
 * list that getHomeWorkSpOnes returns.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorkSpOnes implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	ArrayList<HomeWorkSpOne> data = new ArrayList<HomeWorkSpOne>();
	
	public ArrayList<HomeWorkSpOne> getHomeWorkSpOnes() {
		return data;
	}

	public void setCourses(ArrayList<HomeWorkSpOne> data) {
		this.data = data;
	}
}
