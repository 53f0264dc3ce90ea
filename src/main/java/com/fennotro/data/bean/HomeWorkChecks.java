package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper. data starts empty, and the getter returns that list, not a copy.
 */
public class HomeWorkChecks implements Serializable
{
	public int status = 200;
	public String statusText = "ok";

	ArrayList<HomeWorkCheck> data = new ArrayList<HomeWorkCheck>();
	
	public int current;
	public int count;
	

	/**
	 * @return the home work checks
	 */
	public ArrayList<HomeWorkCheck> getHomeWorkChecks()
	{
		return data;
	}

	/**
	 * @param data
	 *            the home work checks to set
	 */
	public void setCourses(ArrayList<HomeWorkCheck> data)
	{
		this.data = data;
	}

}
