/*
 * Wraps a single AllSum with a status that defaults to 200 and "ok". data starts as an empty
 * AllSum.
 */
package com.fennotro.data.bean;

import java.io.Serializable;

public class AllSums implements Serializable {

	
	public int status = 200;
	public String statusText = "ok";
	AllSum data = new AllSum();

	public AllSum getAllSum() {
		return data;
	}
	
	public void setAllSum(AllSum data) {
		this.data = data;
	}
}
