/*
 * Wraps one App with status defaults and a callback flag that starts false.
 */
package com.fennotro.data.bean;

public class SingleApps {
	public int status = 200;
	public String statusText = "ok";
	public boolean callback = false;
	public App data;

	public SingleApps() {
		this.data = new App();
	}

}
