package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper. current is a String here, while count and pageCount are ints.
 */
public class ErrQuestions implements Serializable
{
	public int status = 200;
	public String statusText = "ok";

	ArrayList<ErrQuestion> data = new ArrayList<ErrQuestion>();

	public int count;
	public String current;
	public int pageCount;
	
	

	/**
	 * @return the err questions
	 */
	public ArrayList<ErrQuestion> getErrQuestions()
	{
		// Returns the stored list itself.
		return data;
	}

	/**
	 * @param data
	 *            the err questions to set
	 */
	public void setCourses(ArrayList<ErrQuestion> data)
	{
		this.data = data;
	}

}
