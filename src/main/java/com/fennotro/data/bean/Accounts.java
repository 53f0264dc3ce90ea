/*
 * Wraps a single Account with a status that defaults to 200 and "ok". data starts as an empty
 * Account rather than null.
 */
package com.fennotro.data.bean;

import java.io.Serializable;

public class Accounts implements Serializable {

	
	public int status = 200;
	public String statusText = "ok";
	Account data = new Account();

	public Account getAccount() {
		return data;
	}
	
	public void setAccount(Account data) {
		this.data = data;
	}
}
