/*
 * Wraps a list of withdrawal records with count and page fields and a status that defaults to 200
 * and "ok". setExams puts the caller's list in place as is.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountWithdraws implements Serializable {
	
	public int count;
	public int pageCount;
	public int current;
	public int status = 200;
	public String statusText = "ok";
	ArrayList<AccountWithdraw> data = new ArrayList<AccountWithdraw>();

	public ArrayList<AccountWithdraw> getAccountWithdraws() {
		return data;
	}
	public void setExams(ArrayList<AccountWithdraw> data) {
		this.data = data;
	}
}
