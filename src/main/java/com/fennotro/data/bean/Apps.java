/*
 * Wraps a list of App records with status 200 and "ok" defaults and a Paging created in the
 * constructor.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Apps implements Serializable {
	public int status = 200;
    public String statusText = "ok";
    public Paging paging;

    /**
     * Package-private; outside code reaches it through getApps and setApps.
     */
    ArrayList<App> data = new ArrayList<App>();
    
    public Apps() {

        paging = new Paging();
    }

    public ArrayList<App> getApps() {
        return this.data;
    }

    public void setApps(ArrayList<App> data) {
        this.data = data;
    }
    
}
