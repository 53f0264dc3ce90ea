/*
 * Wraps a single CourseDetail with status 200 and "ok" defaults.
 */
package com.fennotro.data.bean;

import java.io.Serializable;

public class CourseDetails implements Serializable {
    public int status = 200;
    public String statusText = "ok";
    /**
     * Starts as a new CourseDetail, so getCourseDetail returns non-null unless setCourses replaces
     * it with null.
     */
    CourseDetail data = new CourseDetail();
    public CourseDetails() {

    }

    public CourseDetail getCourseDetail() {
        return this.data;
    }

    public void setCourses(CourseDetail data) {
        this.data = data;
    }
}
