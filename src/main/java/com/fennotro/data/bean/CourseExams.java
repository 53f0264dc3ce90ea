/*
 * Wraps a list of CourseExam records with status defaults and the int paging counters pageCount,
 * count and current.
 */
package com.fennotro.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseExams implements Serializable {
    public int status = 200;
    public String statusText = "ok";
    public int pageCount;
    public int count;
    public int current;
    /**
     * Package-private; reached through getCourseExams and setCourseExams.
     */
    ArrayList<CourseExam> data = new ArrayList<CourseExam>();

    public CourseExams() {

    }

    public ArrayList<CourseExam> getCourseExams() {
        return this.data;
    }

    public void setCourseExams(ArrayList<CourseExam> data) {
        this.data = data;
    }
}
