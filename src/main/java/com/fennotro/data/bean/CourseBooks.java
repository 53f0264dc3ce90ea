/*
 * Wraps a list of CourseBook records under status 200 and "ok" defaults, reached through
 * getCourseBooks and setCourseBooks.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseBooks implements Serializable {
    public int status = 200;
    public String statusText = "ok";

    ArrayList<CourseBook> data = new ArrayList<CourseBook>();

    public CourseBooks() {

    }

    public ArrayList<CourseBook> getCourseBooks() {
        return this.data;
    }

    public void setCourseBooks(ArrayList<CourseBook> data) {
        this.data = data;
    }
}
