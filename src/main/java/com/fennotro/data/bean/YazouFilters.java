/*
 * Paged list response for YazouFilter entries, holding a status, paging counts and the list. The
 * constructor sets status 200, "ok" and an empty list, and leaves the paging fields at their
 * defaults.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YazouFilters implements Serializable {
	public int status;
	public String statusText;
	
	public String page;
	public String pageSize;
	public int count;
	public int sumpage;
	
	ArrayList<YazouFilter> data;
	
	public ArrayList<YazouFilter> getFilterItems() {
		return data;
	}

	public void setFilterItems(ArrayList<YazouFilter> filters) {
		this.data = filters;
	}


	public YazouFilters()
	{
		status = 200;
		statusText = "ok";
		data = new ArrayList<YazouFilter>();	
	}



}
