/*
 * Holds a list of Course objects with status fields and a Paging object, defaulting to status 200,
 * "ok" and an empty list.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Courses implements Serializable
{
	public int status = 200;
	public String statusText = "ok";

	/**
	 * The getter returns this same list, so changes through it alter this object.
	 */
	ArrayList<Course> data = new ArrayList<Course>();

	public Paging paging = new Paging();

	/**
	 * @return the courses
	 */
	public ArrayList<Course> getCourses()
	{
		return data;
	}

	/**
	 * @param data
	 *            the courses to set
	 */
	public void setCourses(ArrayList<Course> data)
	{
		this.data = data;
	}

}
