/*
 * Wraps a list of locations; setLocations replaces the list that getLocations returns.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Locations implements Serializable{
	
	ArrayList<Location> data = new ArrayList<Location>();
	
	public ArrayList<Location> getLocations() {
		return data;
	}

	public void setLocations(ArrayList<Location> data) {
		this.data = data;
	}
}
