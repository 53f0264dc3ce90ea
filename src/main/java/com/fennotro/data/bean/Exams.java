/*
 * Holds a list of Exam objects with status fields and paging, defaulting to status 200, "ok" and
 * an empty list.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Exams implements Serializable
{
	public int status = 200;
	public String statusText = "ok";

	/**
	 * The setter stores the passed reference as is, and the getter returns it uncopied.
	 */
	ArrayList<Exam> data = new ArrayList<Exam>();

	public Paging paging = new Paging();

	/**
	 * @return the exams
	 */
	public ArrayList<Exam> getExams()
	{
		return data;
	}

	/**
	 * @param data
	 *            the exams to set
	 */
	public void setExams(ArrayList<Exam> data)
	{
		this.data = data;
	}

}
