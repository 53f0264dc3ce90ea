/*
 * Wraps a list of homework levels with a status code and status text, which default to 200 and
 * "ok" until set.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeWorkSpLevels implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	ArrayList<HomeWorkSpLevel> data = new ArrayList<HomeWorkSpLevel>();
	
	public ArrayList<HomeWorkSpLevel> getHomeWorks() {
		return data;
	}

	public void setHomeWorks(ArrayList<HomeWorkSpLevel> data) {
		this.data = data;
	}
}
