/*
 * Holds a list of Friend objects with status fields and a Paging object; the count, page-count and
 * current-page getters read straight from that Paging.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class Friends
{
	public int status = 200;
	public String statusText = "ok";

	ArrayList<Friend> data = new ArrayList<Friend>();

	public Paging paging = new Paging();

	/**
	 * @return the friends
	 */
	public ArrayList<Friend> getFriends()
	{
		return data;
	}

	/**
	 * @param data
	 *            the friends to set
	 */
	public void setFriends(ArrayList<Friend> data)
	{
		this.data = data;
	}

	/**
	 * These getters read the public paging field each time, so replacing it changes their results
	 * and a null paging makes them throw NullPointerException.
	 */
	public int getCount()
	{
		return paging.count;
	}

	public int getPageCount()
	{
		return paging.pageCount;
	}

	public int getCurrent()
	{
		return paging.current;
	}
}
