/*
 * Holds one page of homework results: the list, status fields, and the paging values current,
 * count and pageCount, which start as null and 0 until filled.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorks implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	public String current;
	public int count;
	public int pageCount;
	ArrayList<HomeWork> data = new ArrayList<HomeWork>();
	
	public ArrayList<HomeWork> getHomeWorks() {
		return data;
	}

	public void setCourses(ArrayList<HomeWork> data) {
		this.data = data;
	}
}
