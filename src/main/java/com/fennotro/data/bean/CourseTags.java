/*
 * Holds one page of course tags with status fields and paging counters, defaulting to status 200
 * and "ok".
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseTags implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int status = 200;
	public String statusText = "ok";
	public int count;
	public int page;
	public int sumpage;
	public int pageSize;

	/**
	 * Package-private and empty by default; the setter stores any reference as passed, including
	 * null, and the getter returns it uncopied.
	 */
	ArrayList<CourseTag> data = new ArrayList<CourseTag>();

	/**
	 * @return the coursetags
	 */
	public ArrayList<CourseTag> getCourseTags()
	{
		return data;
	}

	/**
	 * @param data
	 *            the coursetags to set
	 */
	public void setCourseTags(ArrayList<CourseTag> data)
	{
		this.data = data;
	}

}
