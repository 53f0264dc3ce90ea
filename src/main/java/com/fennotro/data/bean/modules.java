/*
 * Response wrapper that defaults to status 200, "ok" and a new module whose fields are all 0.
 */
package com.fennotro.data.bean;

import java.io.Serializable;

public class modules implements Serializable {
	public int status;
	public String statusText;
    public module data;
    
	public modules() {
		
		status = 200;
		statusText = "ok";
		data = new module();

	}
}
