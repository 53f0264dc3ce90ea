/*
 * Holds a list of income entries with totals all_income and all_num, both starting at 0, a status
 * code and text, and a Paging object created up front so it is not null on a new instance.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Incomes implements Serializable{
	public double all_income = 0;
	public double all_num = 0;
	public int status = 200;
	
	public String statusText = "ok";
	ArrayList<Income> data = new ArrayList<Income>();
	public Paging paging = new Paging();
	
	
	public ArrayList<Income> getIncomes() {
		return data;
	}

	public void setIncomes(ArrayList<Income> data) {
		this.data = data;
	}
}
