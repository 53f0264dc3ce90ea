package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper. page and pageSize are Strings here, unlike sumpage and count.
 */
public class FilterItems implements Serializable
{

	public int status = 200;
	public String statusText = "ok";
	public int sumpage;
	public int count;
	public String page;
	public String pageSize;

	ArrayList<FilterItem> data = new ArrayList<FilterItem>();

	/**
	 * @return the filter items
	 */
	public ArrayList<FilterItem> getFilterItems()
	{
		// Returns the stored list itself, not a copy.
		return data;
	}

	/**
	 * @param data
	 *            the filter items to set
	 */
	public void setFilterItems(ArrayList<FilterItem> data)
	{
		this.data = data;
	}

}
