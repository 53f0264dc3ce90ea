/*
 * Wraps AdIncomeData with a status that defaults to 200 and "ok".
 */
package com.fennotro.data.bean;

import java.io.Serializable;

public class AdIncomes implements Serializable {
	
	public int status = 200;
	public String statusText = "ok";
	public AdIncomeData data = new AdIncomeData();
}
