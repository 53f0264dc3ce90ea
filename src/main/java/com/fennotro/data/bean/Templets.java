/*
 * Wraps a list of Templet items with a status code, status text and paging info; the constructor
 * starts with status 200, "ok", an empty list and a new Paging.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Templets implements Serializable{
	public int status;
	public String statusText;
	ArrayList<Templet> data;
	
	public Paging paging;
	public ArrayList<Templet> getTemplets() 
	{
		return data;
	}

	public void setIncomes(ArrayList<Templet> incomes) {
		this.data = incomes;
	}

	public Templets()
	{
		status=200;
		statusText="ok";
		data = new ArrayList<Templet>();	
		paging = new Paging();
	}



}
