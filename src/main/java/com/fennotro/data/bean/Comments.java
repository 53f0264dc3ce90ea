/*
 * Wraps a list of Comment records with status defaults and the page counters pageCount, count and
 * current.
 */
package com.fennotro.data.bean;

import java.util.ArrayList;

public class Comments
{
	public int status = 200;
    public String statusText = "ok";
    ArrayList<Comment> data = new ArrayList<Comment>();

    public Comments() {

    }



    public ArrayList<Comment> getComments() {
        return this.data;
    }

    /**
     * Replaces the list that getComments returns.
     */
    public void setParents(ArrayList<Comment> data) {
        this.data = data;
    }
	public int pageCount;
	public int count;
	public int current;
}
