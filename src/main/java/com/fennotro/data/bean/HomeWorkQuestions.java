package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper. current is a String, while count and pageCount are ints.
 */
public class HomeWorkQuestions implements Serializable
{
	public int status = 200;
	public String statusText = "ok";

	ArrayList<HomeWorkQuestion> data = new ArrayList<HomeWorkQuestion>();
	
	public String current;
	public int count;
	public int  pageCount;
	

	/**
	 * @return the home work questions
	 */
	public ArrayList<HomeWorkQuestion> getHomeWorkQuestions()
	{
		// Returns the stored list itself.
		return data;
	}

	/**
	 * @param data
	 *            the home work questions to set
	 */
	public void setHomeWorkQuestions(ArrayList<HomeWorkQuestion> data)
	{
		this.data = data;
	}

}
