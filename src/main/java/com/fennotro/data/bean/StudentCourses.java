package com.fennotro.data.bean;

import java.util.ArrayList;

/**
 * A student's subscribed courses: all of them in data, and split by kind into onlinetest and
 * video. All three lists and paging start non-null.
 */
public class StudentCourses {
	public int status = 200;
	public String statusText = "ok";

	ArrayList<Course> data = new ArrayList<Course>();
	ArrayList<Course> onlinetest = new ArrayList<Course>();
	ArrayList<Course> video = new ArrayList<Course>();

	public Paging paging = new Paging();

	public StudentCourses() {

	}

	public ArrayList<Course> getCourses() {
		return data;
	}

	public ArrayList<Course> getOnlinetest() {
		return onlinetest;
	}

	public ArrayList<Course> getVideo() {
		return video;
	}

	public int getCount() {
		return paging.count;
	}

	public int getPageCount() {
		return paging.pageCount;
	}

	public int getCurrent() {
		return paging.current;
	}
}
