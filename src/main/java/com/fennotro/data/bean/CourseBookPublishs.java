/*
 * Wraps a list of CourseBookPublish records with status defaults and paging counters.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseBookPublishs    implements Serializable {
    public int status = 200;
    public String statusText = "ok";
    public int pageCount;
    public int count;
    /**
     * current is a String here, while pageCount and count are ints.
     */
    public String current;

    ArrayList<CourseBookPublish> data = new ArrayList<CourseBookPublish>();

    public CourseBookPublishs() {

    }

    public ArrayList<CourseBookPublish> getCourseBookPublishs() {
        return this.data;
    }

    public void setCourseBookPublishs(ArrayList<CourseBookPublish> data) {
        this.data = data;
    }
}
