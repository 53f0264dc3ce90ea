/*
 * Pairs a list of income records with two totals held as doubles that start at 0. The list starts
 * empty rather than null.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdIncomeData implements Serializable {

	public double sumcount = 0;
	public double summoney = 0;
	
	ArrayList<AdIncome> data = new ArrayList<AdIncome>();

	public ArrayList<AdIncome> getIncomes() {
		return data;
	}
	public void setIncomes(ArrayList<AdIncome> data) {
		this.data = data;
	}
}
