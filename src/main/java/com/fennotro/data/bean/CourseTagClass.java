/*
 * Groups course tags into twelve lists, one for each pairing of schools, subjects, vers or levers
 * with the suffix x, c or g.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class CourseTagClass
{
	/**
	 * Every list is created eagerly, so none starts null, and callers add to it directly.
	 */
	public ArrayList<CourseTag> 
	schools_x = new ArrayList<CourseTag>(),
	schools_c = new ArrayList<CourseTag>(),
	schools_g = new ArrayList<CourseTag>(),
	subjects_x = new ArrayList<CourseTag>(),
	subjects_c = new ArrayList<CourseTag>(),
	subjects_g = new ArrayList<CourseTag>(),
	vers_x = new ArrayList<CourseTag>(),
	vers_c = new ArrayList<CourseTag>(),
	vers_g = new ArrayList<CourseTag>(),
	levers_x = new ArrayList<CourseTag>(),
	levers_c = new ArrayList<CourseTag>(),
	levers_g = new ArrayList<CourseTag>();
}
