/*
 * Holds news grouped into lists, one inner list per entry of data, alongside a time list that
 * starts null and a status code and text.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class News implements Serializable{
	public int status = 200;
	public String statusText = "ok";
	public ArrayList<String> time;
	public ArrayList<ArrayList<New>> data;

	public News() {
		data = new ArrayList<ArrayList<New>>();
	}

}
