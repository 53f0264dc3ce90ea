/*
 * Wraps a list of ChildCourse records under status 200 and "ok" defaults, together with an int
 * pid.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChildCourses implements Serializable {
	public int status = 200;
    public String statusText = "ok";
    /**
     * Package-private; reached through getCourses and setCourses.
     */
    ArrayList<ChildCourse> data = new ArrayList<ChildCourse>();
    public int pid;
    public ChildCourses() {

    }


    public ArrayList<ChildCourse> getCourses() {
        return this.data;
    }

    public void setCourses(ArrayList<ChildCourse> data) {
        this.data = data;
    }
}
