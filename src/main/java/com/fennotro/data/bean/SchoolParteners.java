/*
 * Serializable wrapper around a list of SchoolPartener items with a double money total. status and
 * statusText have no defaults, so they start at 0 and null.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 邀请伙伴列表的对象
 */
public class SchoolParteners implements Serializable {
	public int status;
	public String statusText;

	ArrayList<SchoolPartener> data = new ArrayList<SchoolPartener>();
	public double money;

	public SchoolParteners() {

	}

	public ArrayList<SchoolPartener> getSchoolParteners() {
		return data;
	}

	/**
	 * Replaces the list reference rather than copying its items.
	 */
	public void setSchools(ArrayList<SchoolPartener> list) {
		data = list;
	}

}
