/*
 * Wraps a list of strings with a status that defaults to 200 and "OK", written in upper case here.
 * The list starts empty.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdNums implements Serializable {
	
	public int status = 200;
	public String statusText = "OK";
	ArrayList<String> data = new ArrayList<String>();
	public ArrayList<String> getDatas() {
		return data;
	}
	public void setDatas(ArrayList<String> data) {
		this.data = data;
	}
}
