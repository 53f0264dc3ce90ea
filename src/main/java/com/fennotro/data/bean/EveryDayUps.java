package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper whose data is a list of lists of EveryDayUp.
 */
public class EveryDayUps implements Serializable
{
	public int status = 200;
	public String statusText = "ok";

	 
	public int count;
	public int current;
	public int page;
	public int pageCount;

	/**
	 * The outer list starts empty. Whoever fills it must create the inner lists.
	 */
	ArrayList<ArrayList<EveryDayUp>>  data = new ArrayList<ArrayList<EveryDayUp>>();


	
	

	/**
	 * @return the every day ups
	 */
	public ArrayList<ArrayList<EveryDayUp>>  getEveryDayUps()
	{
		return data;
	}

	/**
	 * @param data
	 *            the every day ups to set
	 */
	public void setEveryDayUps(ArrayList<ArrayList<EveryDayUp>> data)
	{
		this.data = data;
	}

}
